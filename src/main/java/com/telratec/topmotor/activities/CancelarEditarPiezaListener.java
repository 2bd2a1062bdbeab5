/*
 * Handles the cancel button of the part name popup. Its empty body lets the dialog close without
 * saving the typed name.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelarEditarPiezaListener implements OnClickListener {
    CancelarEditarPiezaListener(EditarPiezaDialogListener parent) {
        this.parent = parent;
    }

    final EditarPiezaDialogListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
