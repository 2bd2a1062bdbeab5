/*
 * Leaves the start screen for MainActivity, copying three values from the launch extras when there
 * are any. It then finishes, so Back does not return to the start screen.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;

final class StartScreenNavigateRunnable implements Runnable {
	final StartScreen screen;
	
	StartScreenNavigateRunnable(StartScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		Intent mainIntent = new Intent(screen, MainActivity.class);
		if(screen.extras != null) {
			mainIntent.putExtra("idVehiculo", screen.extras.getString("idVehiculo"));
			mainIntent.putExtra("tabNotificacion", screen.extras.getString("tabNotificacion"));
			// The "id_vehic" extra is forwarded under the different key "id_vehiculo".
			mainIntent.putExtra("id_vehiculo",screen.extras.getString("id_vehic"));
		}
		screen.startActivity(mainIntent);
		screen.finish();
	}
}
