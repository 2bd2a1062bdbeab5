package com.telratec.topmotor.activities;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener para cancelar formulario de Impuestos.
 * 
 */
final class CancelarImpuestoListener implements OnClickListener {

	/** Formulario de impuestos */
	final FormularioImpuestos formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de impuestos
	 */
	CancelarImpuestoListener(final FormularioImpuestos formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onClick(final View v) {
		// Closes the tax form without storing anything. No result code is set here.
		formulario.finish();
	}
}
