package com.telratec.topmotor.activities;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.Vehicle;

final class FirstVehicleWidgetItemClickListener implements AdapterView.OnItemClickListener {
	final ListadoVehiculos vehiculos;
	private final EasyTracker tracker;
	private final int widgetId;
	
	FirstVehicleWidgetItemClickListener(ListadoVehiculos vehiculos,
			EasyTracker tracker,
			int widgetId) {
		this.vehiculos = vehiculos;
		this.tracker = tracker;
		this.widgetId = widgetId;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// The event is sent before the row is checked, so every tap is tracked, including taps on
		// premium rows.
		this.tracker.send(MapBuilder.createEvent("Listado VehiculoWidget",
				  "CreacionWidgetGraficasCompradas",
				  null, null).build());
		
		Vehicle vehicle = (Vehicle) vehiculos.vehicles.get(position);
		if(position == 0) {
			String vehicleName = vehicle.name;
			// A non-null "id_vehic_<id>" entry means this vehicle already has a widget, so only a
			// toast is shown.
			String existingWidgetId = vehiculos.preferences.getString("id_vehic_" + vehicle.id, null);
			Intent intent = new Intent();
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			
			if(existingWidgetId != null) {
				Toast.makeText(vehiculos.getApplicationContext(),
						R.string.ya_existe_widget, Toast.LENGTH_SHORT).show();
			}
			else {
				ListadoVehiculos.setupWidget(vehiculos, vehiculos.getApplicationContext(),
						widgetId, vehicleName, String.valueOf(vehicle.id));
				
				SharedPreferences.Editor editor = vehiculos.preferences.edit();
				// The link is stored in both directions: widget 17 and vehicle 3 give "17" -> "3"
				// and "id_vehic_3" -> "17".
				editor.putString(String.valueOf(widgetId), String.valueOf(vehicle.id));
				editor.putString("id_vehic_" + String.valueOf(vehicle.id), String.valueOf(widgetId));
				editor.commit();
				vehiculos.setResult(Activity.RESULT_OK, intent);
			}
			
			// The activity finishes in both cases; on the duplicate path no result is set, so the
			// host receives the default RESULT_CANCELED.
			vehiculos.finish();
		}
		else {
			vehiculos.showPremiumDialog();
		}
	}
}
