/*
 * Click handler for a dialog button: it shows the photo hint dialog and then cancels the dialog it
 * was built with.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.View;

final class TakePhotoListener implements View.OnClickListener {

    /**
     * This is the dialog cancelled on each click, fixed at construction.
     */
    private final AlertDialog dialog;

    final FormularioVehiculo form;

    TakePhotoListener(FormularioVehiculo formularioVehiculo, AlertDialog alertDialog) {
        this.form = formularioVehiculo;
        this.dialog = alertDialog;
    }

    /**
     * Shows the photo hint dialog before cancelling the current one.
     */
    public final void onClick(View view) {
        this.form.showPhotoHintDialog();
        this.dialog.cancel();
    }
}
