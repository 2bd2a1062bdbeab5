package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.a.a.a.au;
import com.google.a.a.a.p;
import com.telratec.topmotor.inappbilling.MainActivityPagos;

/**
 * Purchase popup accept: opens the payments screen and closes the main screen.
 */
final class MainPurchaseDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainPurchaseDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		p.a(activity.getApplicationContext()).a(au.a(
				  "Compras",
				  "Popup Vehiculos",
				  "BtnAceptar").a());
		
		Intent intent = new Intent(activity.getApplicationContext(), MainActivityPagos.class);
		activity.startActivity(intent); 
		activity.finish();
	}
}
