package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Any click ends the vehicle list activity along with its dialog.
 */
final class ListadosVehiculosFinishListener implements DialogInterface.OnClickListener {
	final ListadoVehiculos activity;
	
	ListadosVehiculosFinishListener(ListadoVehiculos activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	activity.finish();
    }
}
