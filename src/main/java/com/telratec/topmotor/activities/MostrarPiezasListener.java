package com.telratec.topmotor.activities;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener para mostrar el dialogo de piezas de los mantenimientos
 * 
 */
final class MostrarPiezasListener implements
		OnClickListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 */
	MostrarPiezasListener(
			final FormularioMantenimiento formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onClick(final View v) {
		// Only reopens the parts dialog. Parts already chosen stay in the list, and newly ticked
		// ones are appended after them.
		formulario.showPiezasDialog();

	}
}
