/*
 * Handles the accept button of a ListadoVehiculos popup: it sends a "Widget" analytics event,
 * starts MainActivityPagos and finishes ListadoVehiculos. No result is set here, so the list
 * returns whatever result it already held.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.inappbilling.MainActivityPagos;

final class VehicleWidgetPopupAcceptListener implements DialogInterface.OnClickListener {
	final ListadoVehiculos activity;
	
	VehicleWidgetPopupAcceptListener(ListadoVehiculos activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface popup,
			final int id) {
		// The tracker is looked up from the application context on each click.
		EasyTracker.getInstance(activity.getApplicationContext()).send(MapBuilder.createEvent(
				  "Widget",
				  "Popup Vehiculos",
				  "BtnAceptarPopupVehiculoWidget", null).build());
		
		Intent intent = new Intent(activity.getApplicationContext(), MainActivityPagos.class);
		activity.startActivity(intent); 
        activity.finish();
	}
}
