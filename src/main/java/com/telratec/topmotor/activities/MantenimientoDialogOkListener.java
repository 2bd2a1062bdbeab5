package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Listener para aceptar dialogo que continua con el dialogo de piezas
 * 
 */
final class MantenimientoDialogOkListener implements
		DialogInterface.OnClickListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 */
	MantenimientoDialogOkListener(final FormularioMantenimiento formulario) {
		this.formulario = formulario;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Accepting this dialog moves straight on to the parts dialog. The pressed button is not
		// checked, so any button wired here does the same.
		formulario.showPiezasDialog();

	}
}
