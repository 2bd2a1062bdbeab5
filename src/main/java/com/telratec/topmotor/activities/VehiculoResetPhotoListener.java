/*
 * Resets a vehicle photo to the default. It puts the default car drawable in the form's image
 * view, deletes the temporary capture and the stored photo for this vehicle if they exist, then
 * closes the dialog.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.PhotoPaths;

import java.io.File;

final class VehiculoResetPhotoListener implements View.OnClickListener
{
	private final AlertDialog dialogo;
	private final String idVehiculo;
	final FormularioEditarVehiculo formularioVehiculo;

	VehiculoResetPhotoListener(final FormularioEditarVehiculo formulariovehiculo, final String id,
							   final AlertDialog alertdialog)
	{
		formularioVehiculo = formulariovehiculo;
		idVehiculo = id;
		dialogo = alertdialog;
	}

	@Override
	public final void onClick(final View view)
	{
		ImageView imgView = (ImageView) formularioVehiculo.findViewById(R.id.imgView);
		Drawable defaultImage = view.getResources().getDrawable(R.drawable.coche_default);
		imgView.setImageDrawable(defaultImage);
		// The temporary capture is removed first, so a later save has nothing to rename over the
		// stored photo.
		final File capturePhoto = new File(formularioVehiculo.tempPhotoPath);
		if (capturePhoto.exists())
		{
			capturePhoto.delete();
		}
		// Stored photo path is photoDirectory plus id plus ".jpg"; id "3" gives photoDirectory +
		// "3.jpg".
		final File storedPhoto = new File(PhotoPaths.photoDirectory + idVehiculo + ".jpg");
		if (storedPhoto.exists())
		{
			storedPhoto.delete();
		}
		// The dialog is cancelled only after both deletions.
		dialogo.cancel();
	}
}
