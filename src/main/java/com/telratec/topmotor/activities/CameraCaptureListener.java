package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

final class CameraCaptureListener implements DialogInterface.OnClickListener {

	final FormularioVehiculo form;

	CameraCaptureListener(FormularioVehiculo formularioVehiculo) {
		this.form = formularioVehiculo; 
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Asks a camera app to write the full image to tempPhotoPath through the EXTRA_OUTPUT extra;
		// the result returns tagged with cameraRequestCode.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        int requestCode = FormularioVehiculo.cameraRequestCode;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.form.tempPhotoPath)));
        this.form.startActivityForResult(intent, requestCode);   	
	}
}
