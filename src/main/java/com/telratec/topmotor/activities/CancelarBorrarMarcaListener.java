/*
 * Handles the no button of the fuel brand delete confirmation. Its body is empty, so the dialog
 * just closes and no row is deleted.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelarBorrarMarcaListener implements OnClickListener {
    CancelarBorrarMarcaListener(BorrarMarcaCombustibleListener parent) {
        this.parent = parent;
    }

    final BorrarMarcaCombustibleListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
