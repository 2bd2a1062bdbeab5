package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.inappbilling.MainActivityPagos;

final class MainPurchaseDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainPurchaseDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tracker is fetched from the application context on each click, rather than passed in
		// as MainExitRateListener's tracker is.
		EasyTracker.getInstance(activity.getApplicationContext()).send(MapBuilder.createEvent(
				  "Compras",
				  "Popup Vehiculos",
				  "BtnAceptar", null).build());
		
		Intent intent = new Intent(activity.getApplicationContext(), MainActivityPagos.class);
		activity.startActivity(intent); 
		activity.finish();
	}
}
