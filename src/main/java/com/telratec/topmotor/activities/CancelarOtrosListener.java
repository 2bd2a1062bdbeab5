package com.telratec.topmotor.activities;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener para cancelar formulario de Otros.
 * 
 */
final class CancelarOtrosListener implements OnClickListener {

	/** Formulario de otros */
	final FormularioOtros formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de otros
	 */
	CancelarOtrosListener(final FormularioOtros formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onClick(final View v) {
		// Closes the form without storing anything. No result code is set here.
		formulario.finish();
	}
}
