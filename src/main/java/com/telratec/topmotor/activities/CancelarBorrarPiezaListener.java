/*
 * Handles the no button of the part delete confirmation. Its empty body lets the dialog close and
 * leaves the part untouched.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelarBorrarPiezaListener implements OnClickListener {
    CancelarBorrarPiezaListener(BorrarPiezaDialogListener parent) {
        this.parent = parent;
    }

    final BorrarPiezaDialogListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
