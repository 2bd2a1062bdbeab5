/*
 * Handles the no button of the currency delete confirmation. Its empty body lets the dialog close
 * and leaves the currency untouched.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelarBorrarMonedaListener implements OnClickListener {
    CancelarBorrarMonedaListener(BorrarMonedaDialogListener parent) {
        this.parent = parent;
    }

    final BorrarMonedaDialogListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
