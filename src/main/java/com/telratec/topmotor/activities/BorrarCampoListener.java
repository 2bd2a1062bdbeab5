package com.telratec.topmotor.activities;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener para borrar el texto de un campo
 * 
 */
final class BorrarCampoListener implements
		OnClickListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 */
	BorrarCampoListener(final FormularioMantenimiento formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onClick(final View v) {
		// Only fechaDesdeEdit is cleared. The saving listener reads this field as fechaHasta, so
		// an empty end date is stored.
		formulario.fechaDesdeEdit.setText("");

	}
}
