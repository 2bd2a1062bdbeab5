/*
 * Dialog button listener for the parts list with an empty body, so pressing its button only closes
 * the dialog. The list is only stored.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelarPiezaListener implements OnClickListener {
    CancelarPiezaListener(ListadoPiezas listado) {
        this.listado = listado;
    }

    final ListadoPiezas listado;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
