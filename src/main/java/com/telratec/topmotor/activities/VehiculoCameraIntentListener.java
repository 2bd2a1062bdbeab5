package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Dialog handler that launches the camera for the vehicle form. It asks the camera app to write
 * its picture to the form's temporary photo path and starts it for a result, which the form
 * receives under cameraRequestCode.
 */
final class VehiculoCameraIntentListener implements DialogInterface.OnClickListener
{
	final FormularioEditarVehiculo formularioVehiculo;

	VehiculoCameraIntentListener(final FormularioEditarVehiculo formulariovehiculo)
	{
		this.formularioVehiculo = formulariovehiculo;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		final Intent cameraIntent =
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final int requestCode = FormularioEditarVehiculo.cameraRequestCode;
		// EXTRA_OUTPUT tells the camera app where to write the full image, so the picture lands at
		// tempPhotoPath.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(formularioVehiculo.tempPhotoPath)));
		formularioVehiculo.startActivityForResult(cameraIntent, requestCode);
	}
}
