package com.telratec.topmotor.activities;

import android.view.View;

import java.io.File;

/**
 * Cancels the vehicle edit. It deletes the temporary photo, if one exists, so an unsaved capture
 * is dropped, then finishes the form; the stored vehicle photo is left as it is.
 */
final class VehiculoCancelClickListener implements View.OnClickListener
{
	final FormularioEditarVehiculo formularioVehiculo;

	VehiculoCancelClickListener(final FormularioEditarVehiculo formulariovehiculo)
	{
		this.formularioVehiculo = formulariovehiculo;
	}

	@Override
	public final void onClick(final View view)
	{
		final File capturePhoto = new File(formularioVehiculo.tempPhotoPath);

		if (capturePhoto.exists())
		{
			// The delete result is ignored.
			capturePhoto.delete();

		}

		formularioVehiculo.finish();
	}
}
