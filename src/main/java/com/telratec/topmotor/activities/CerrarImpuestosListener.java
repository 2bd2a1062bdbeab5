/*
 * View click handler that closes the tax edit screen by finishing its activity. Nothing typed into
 * the form is saved.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class CerrarImpuestosListener implements View.OnClickListener {
	
	final FormularioEditarImpuestos formularioImpuestos;
	
	CerrarImpuestosListener(FormularioEditarImpuestos formularioImpuestos) {
		this.formularioImpuestos = formularioImpuestos;
	}
	
	@Override
	public final void onClick(View v) {
		formularioImpuestos.finish();
	}

}
