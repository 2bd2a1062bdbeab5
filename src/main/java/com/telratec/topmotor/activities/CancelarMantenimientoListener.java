package com.telratec.topmotor.activities;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener para cancelar formulario de Mantenimientos.
 * 
 */
final class CancelarMantenimientoListener implements OnClickListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 */
	CancelarMantenimientoListener(final FormularioMantenimiento formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onClick(final View v) {
		// Closes the maintenance form without storing anything. No result code is set here.
		formulario.finish();
	}
}
