/*
 * Listener for the "no" button of the measure-unit delete confirmation. Its body is empty, so
 * nothing is deleted and the click only lets the AlertDialog close.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class UnitMeasureDeleteCancelListener implements DialogInterface.OnClickListener {
    final UnitMeasureDeleteClickListener deleteClick;

    UnitMeasureDeleteCancelListener(UnitMeasureDeleteClickListener deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No se requiere hacer nada
    }
}
