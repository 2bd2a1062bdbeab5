/*
 * Handles the cancel button of the currency symbol popup. Its empty body lets the dialog close
 * without saving the typed text.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelarEditarMonedaListener implements OnClickListener {
    CancelarEditarMonedaListener(EditarMonedaDialogListener parent) {
        this.parent = parent;
    }

    final EditarMonedaDialogListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
