/*
 * Cancel handler for the part edit popup opened by EditarPiezaMantenimientoListener. It does
 * nothing, so the dialog just closes and nothing changes.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class CancelarEdicionListener implements DialogInterface.OnClickListener {
	
	final EditarPiezaMantenimientoListener editarPieza;
	
	CancelarEdicionListener(EditarPiezaMantenimientoListener editarPieza) {
		this.editarPieza = editarPieza;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
