package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Listener para cancelar edicion
 * 
 */
final class CancelarEdicionPiezaListener implements DialogInterface.OnClickListener {

	/** Listener Padre */
	final EditarPiezaListener padre;

	/**
	 * Constructor
	 *
	 * @param padre Listener padre
	 */
	CancelarEdicionPiezaListener(final EditarPiezaListener padre) {
		this.padre = padre;
	}

	/**
	 * Does nothing. The dialog closes on its own and the detail keeps its previous values.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int id) {
	}

}
