/*
 * Restores the vehicle form's image view to the default car drawable, deletes any temporary photo
 * file and cancels the photo dialog, so the form is left with no chosen image.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.telratec.topmotor.R;

import java.io.File;

final class ResetImageListener implements View.OnClickListener {

	private final AlertDialog dialog;
	
	final FormularioVehiculo form;

	ResetImageListener(FormularioVehiculo formularioVehiculo, AlertDialog alertDialog) {
		this.form = formularioVehiculo;
		this.dialog = alertDialog;
		
	}
	
	public final void onClick(View view) {
		((ImageView)this.form.findViewById(R.id.imgView)).setImageDrawable(view.getResources().getDrawable(R.drawable.coche_default));
		// Removing the file stops a later vehicle save from renaming it into that vehicle's photo
		// slot.
		File temp = new File(this.form.tempPhotoPath);	        					    
		if (temp.exists() == true) {
			temp.delete();
		}
		this.dialog.cancel();
	}
}
