package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Closes the whole vehicle list, not just the dialog.
 */
final class ListadosVehiculosDismissListener implements DialogInterface.OnClickListener {
	final ListadoVehiculos activity;
	
	ListadosVehiculosDismissListener(ListadoVehiculos activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
