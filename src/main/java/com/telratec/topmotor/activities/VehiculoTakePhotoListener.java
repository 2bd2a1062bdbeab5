/*
 * Shows the form's photo instructions and then cancels the photo source dialog, so the dialog
 * closes once the instructions are requested.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.View;

final class VehiculoTakePhotoListener implements View.OnClickListener
{
	private final AlertDialog dialogo;
	final FormularioEditarVehiculo formularioVehiculo;

	VehiculoTakePhotoListener(final FormularioEditarVehiculo formulariovehiculo,
								 final AlertDialog alertdialog)
	{
		formularioVehiculo = formulariovehiculo;
		dialogo = alertdialog;
	}

	@Override
	public final void onClick(final View view)
	{
		formularioVehiculo.showPhotoInstructions();
		dialogo.cancel();
	}
}
