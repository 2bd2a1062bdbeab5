package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Never" stores "N", so the rating prompt is not shown again, then finishes.
 */
final class MainRateNeverListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainRateNeverListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface popup,
			final int id) {
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putString("recordar_valoracion", "N");
		editor.commit();
        activity.finish();
	}
}
