package com.telratec.topmotor.activities;

import android.view.View;

import java.io.File;

/**
 * Discards the unsaved capture and closes, leaving the stored vehicle photo untouched; no result
 * is set.
 */
final class VehiculoDeletePhotoClickListener implements View.OnClickListener
{
	final FormularioEditarVehiculo formularioVehiculo;

	VehiculoDeletePhotoClickListener(final FormularioEditarVehiculo formulariovehiculo)
	{
		this.formularioVehiculo = formulariovehiculo;
	}

	@Override
	public final void onClick(final View view)
	{
		final File capturePhoto = new File(formularioVehiculo.tempPhotoPath);

		if (capturePhoto.exists())
		{
			capturePhoto.delete();

		}

		formularioVehiculo.finish();
	}
}
