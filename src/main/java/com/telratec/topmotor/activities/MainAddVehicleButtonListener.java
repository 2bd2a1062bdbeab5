package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

/**
 * Same action as the other add-vehicle listener, with the same requestCode.
 */
final class MainAddVehicleButtonListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainAddVehicleButtonListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), FormularioVehiculo.class);
		activity.startActivityForResult(intent, activity.requestCode);
	}
}
