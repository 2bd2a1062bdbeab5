package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

/**
 * Starts the new-vehicle form. The result comes back with the activity's requestCode.
 */
final class MainAddVehicleClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainAddVehicleClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), FormularioVehiculo.class);
		activity.startActivityForResult(intent, activity.requestCode);
	}
}
