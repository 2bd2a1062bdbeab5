package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.a.a.a.au;
import com.google.a.a.a.p;
import com.telratec.topmotor.inappbilling.MainActivityPagos;

/**
 * Accepting the vehicle widget popup opens the payments screen.
 */
final class VehicleWidgetPopupAcceptListener implements DialogInterface.OnClickListener {
	final ListadoVehiculos activity;
	
	VehicleWidgetPopupAcceptListener(ListadoVehiculos activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface popup,
			final int id) {
		p.a(activity.getApplicationContext()).a(au.a(
				  "Widget",
				  "Popup Vehiculos",
				  "BtnAceptarPopupVehiculoWidget").a());
		
		Intent intent = new Intent(activity.getApplicationContext(), MainActivityPagos.class);
		activity.startActivity(intent); 
        // Finishing here means going back from payments does not return to the vehicle list.
        activity.finish();
	}
}
