package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Listener para cancelar dialogo que continua con el dialogo de insertar pieza
 * 
 */
final class MantenimientoDialogCancelListener implements
		DialogInterface.OnClickListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 */
	MantenimientoDialogCancelListener(final FormularioMantenimiento formulario) {
		this.formulario = formulario;

	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Declining this dialog leads to the dialog for creating a new part instead of ending the
		// flow. The pressed button is not checked.
		formulario.showInsertarPiezaDialog();

	}
}
