/*
 * Listener for the volume edit dialog's cancel button. Its body is empty, so nothing is saved and
 * the click only closes the dialog.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class UnitVolumeEditCancelListener implements DialogInterface.OnClickListener {
    final UnitVolumeEditClickListener editClick;

    UnitVolumeEditCancelListener(UnitVolumeEditClickListener editClick) {
        this.editClick = editClick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No se requiere hacer nada
    }
}
