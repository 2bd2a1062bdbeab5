package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Yes" stores "S", the same value as "later", then finishes.
 */
final class MainRateYesListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainRateYesListener(MainActivity activity) {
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
