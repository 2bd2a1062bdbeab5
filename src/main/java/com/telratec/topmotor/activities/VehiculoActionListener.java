/*
 * On click, only asks the vehicle form to show its photo source dialog, leaving the choices and
 * their handling to the form.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class VehiculoActionListener implements View.OnClickListener {

    final FormularioVehiculo form;

    VehiculoActionListener(FormularioVehiculo formVehiculo) {
        this.form = formVehiculo;
    }

    public final void onClick(View view) {
    	this.form.showPhotoSourceDialog();
    }
}
