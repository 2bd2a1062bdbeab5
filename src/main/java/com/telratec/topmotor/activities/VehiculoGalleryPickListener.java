/*
 * Opens the device gallery so the user can pick a vehicle photo. It builds a pick intent over
 * external images, adds the temporary photo path as an output extra, starts it for a result with
 * galleryRequestCode and closes the photo source dialog.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

final class VehiculoGalleryPickListener implements View.OnClickListener
{
	final FormularioEditarVehiculo formularioVehiculo;
	private final AlertDialog dialogo;

	VehiculoGalleryPickListener(final FormularioEditarVehiculo formulariovehiculo,
			final AlertDialog alertdialog)
	{
		this.formularioVehiculo = formulariovehiculo;
		dialogo = alertdialog;
	}

	@Override
	public final void onClick(final View view)
	{
		// Picks from the user's images on external storage.
		final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
			android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		final int requestCode = FormularioEditarVehiculo.galleryRequestCode;
		// Same output extra as the camera intent, pointing at tempPhotoPath.
		galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT,
			Uri.fromFile(new File(formularioVehiculo.tempPhotoPath)));

		formularioVehiculo.startActivityForResult(galleryIntent, requestCode);
		// The dialog is cancelled after the picker starts, so it does not remain when the result
		// returns.
		dialogo.cancel();
	}
}
