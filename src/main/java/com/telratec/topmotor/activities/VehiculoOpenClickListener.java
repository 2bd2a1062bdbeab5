/*
 * Opens the photo source dialog for the vehicle id given at construction when the attached view is
 * clicked.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class VehiculoOpenClickListener implements View.OnClickListener
{
	private final String idVehiculo;
	final FormularioEditarVehiculo formularioVehiculo;

	VehiculoOpenClickListener(final FormularioEditarVehiculo formulariovehiculo, final String id)
	{
		formularioVehiculo = formulariovehiculo;
		idVehiculo = id;
	}

	@Override
	public final void onClick(final View view)
	{
		formularioVehiculo.showPhotoSourceDialog(idVehiculo);
	}
}
