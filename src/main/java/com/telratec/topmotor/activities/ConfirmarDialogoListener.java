/*
 * Dialog button handler on the maintenance edit form. Its only job is to pass the click to the
 * form's showNewPartDialog.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class ConfirmarDialogoListener implements DialogInterface.OnClickListener{

	final FormularioEditarMantenimiento formularioMantenimiento;
	
	ConfirmarDialogoListener(FormularioEditarMantenimiento formularioMantenimiento) {
		this.formularioMantenimiento = formularioMantenimiento;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		formularioMantenimiento.showNewPartDialog();
	}
}
