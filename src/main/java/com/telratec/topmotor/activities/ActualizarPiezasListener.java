/*
 * Dialog button handler that sends the click on to the maintenance edit form's showPartsDialog, so
 * the parts selection dialog opens again.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class ActualizarPiezasListener implements DialogInterface.OnClickListener {
	
	final FormularioEditarMantenimiento formularioMantenimiento;
	
	ActualizarPiezasListener(FormularioEditarMantenimiento formularioMantenimiento) {
		this.formularioMantenimiento = formularioMantenimiento;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		formularioMantenimiento.showPartsDialog();
	}
}
