/*
 * View click handler that closes the maintenance edit screen by finishing its activity. The form's
 * fields and selected parts are not saved.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class CerrarMantenimientoListener implements View.OnClickListener {

	final FormularioEditarMantenimiento formularioMantenimiento;

	CerrarMantenimientoListener(
			FormularioEditarMantenimiento formularioMantenimiento) {
		
		this.formularioMantenimiento = formularioMantenimiento;
	}
	
	@Override
	public final void onClick(View v) {
		formularioMantenimiento.finish();
	}
	
}
