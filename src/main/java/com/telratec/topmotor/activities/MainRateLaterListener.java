package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Later" on the exit dialog: stores "S" and finishes.
 */
final class MainRateLaterListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainRateLaterListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface popup,
			final int id) {
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putString("recordar_valoracion", "S");
		editor.commit();
		activity.finish();
	}
}
