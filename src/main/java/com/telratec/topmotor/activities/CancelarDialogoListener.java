/*
 * Cancel handler for the part edit popup. Its body is empty: AlertDialog closes itself after any
 * button click, so nothing else runs.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class CancelarDialogoListener implements DialogInterface.OnClickListener {
	
	final EditarPiezaClickListener editarPieza;
	
	CancelarDialogoListener(EditarPiezaClickListener editarPieza) {
		this.editarPieza = editarPieza;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
