/*
 * Click handler that empties the form's dateFromInput. GuardarMantenimientoListener then saves an
 * empty next date.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class LimpiarCampoListener implements View.OnClickListener {

	final FormularioEditarMantenimiento formularioMantenimiento;
	
	LimpiarCampoListener(FormularioEditarMantenimiento formularioMantenimiento) {
		this.formularioMantenimiento = formularioMantenimiento;
	}
	
	@Override
	public final void onClick(View v) {
		formularioMantenimiento.dateFromInput.setText("");
	}
}
