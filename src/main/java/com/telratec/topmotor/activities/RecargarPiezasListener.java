/*
 * View click handler that has the maintenance form's showPartsDialog open the parts selection
 * dialog again, so more parts can be added.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class RecargarPiezasListener implements View.OnClickListener {
	
	final FormularioEditarMantenimiento formularioMantenimiento;
	
	RecargarPiezasListener(FormularioEditarMantenimiento formularioMantenimiento) {
		this.formularioMantenimiento = formularioMantenimiento;
	}
	
	@Override
	public final void onClick(View v) {
		
		this.formularioMantenimiento.showPartsDialog();
	}
}
