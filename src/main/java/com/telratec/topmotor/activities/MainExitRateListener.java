package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;

final class MainExitRateListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final EasyTracker tracker;
	
	MainExitRateListener(MainActivity activity,
			EasyTracker tracker) {
		this.activity = activity;
		this.tracker = tracker;
	}
	
	@Override
	public final void onClick(DialogInterface popup,
			final int id) {

		this.tracker.send(MapBuilder.createEvent("Vehiculo",
				"PopupSalirApp", "Valorar", null).build());

		SharedPreferences.Editor editor = activity.preferences.edit();
		// This writes the same "N" as MainRateNeverListener, while the later choice writes "S";
		// commit() saves it synchronously before the activity finishes.
		editor.putString("recordar_valoracion", "N");
		editor.commit();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(activity.getResources().getString(
						R.string.url_app_play_store)));
		activity.startActivity(intent);
		activity.finish();
	}
}
