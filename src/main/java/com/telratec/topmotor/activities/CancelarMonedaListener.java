/*
 * Dialog button listener for the currency list with an empty body, so pressing its button only
 * closes the dialog. The list is only stored.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelarMonedaListener implements OnClickListener {
    CancelarMonedaListener(ListadoMoneda listado) {
        this.listado = listado;
    }

    final ListadoMoneda listado;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
