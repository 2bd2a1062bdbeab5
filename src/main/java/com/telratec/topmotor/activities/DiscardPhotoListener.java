/*
 * On click, deletes the form's temporary photo file if one exists and then closes the vehicle
 * form, so a captured image is not kept around.
 */
package com.telratec.topmotor.activities;

import android.view.View;

import java.io.File;

final class DiscardPhotoListener implements View.OnClickListener {

    final FormularioVehiculo form;

    DiscardPhotoListener(FormularioVehiculo formVehiculo) {
        this.form = formVehiculo;
    }

    public final void onClick(View view) {
    	File temp = new File(this.form.tempPhotoPath);	        					    
	    if (temp.exists() == true) {
	    	temp.delete();
	    }
    	this.form.finish();
    }
}
