/*
 * Handles the choice of a vehicle while an app widget is being configured. It logs an analytics
 * event and checks SharedPreferences for a widget already tied to that vehicle. If one exists it
 * shows a Toast. Otherwise it sets the widget up, records the link in both directions and returns
 * RESULT_OK. The activity finishes in either case.
 */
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

final class VehicleWidgetItemClickListener implements AdapterView.OnItemClickListener {
    final ListadoVehiculos list;
    private final int widgetId;
    private final EasyTracker tracker;

    VehicleWidgetItemClickListener(ListadoVehiculos vehicleList, EasyTracker tracker, int widgetId) {
        list = vehicleList;
        this.tracker = tracker;
        this.widgetId = widgetId;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {

        tracker.send(MapBuilder.createEvent("Listado VehiculoWidget", "CreacionWidgetVehiculo/FullAppCompradas", null, null).build());
        Vehicle item = (Vehicle) list.vehicles.get(position);
        final String itemName = item.name;
        // The key id_vehic_<vehicleId> maps a vehicle to its widget id; a non-null value means the
        // vehicle already has a widget.
        String existingWidgetId = list.preferences.getString("id_vehic_"+item.id, null);

        Intent resultIntent = new Intent();
        // Añadir el identificador del widget al resultado
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        if (existingWidgetId!=null) {
            Toast.makeText(list.getApplicationContext(), R.string.ya_existe_widget, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            ListadoVehiculos.setupWidget(list, list.getApplicationContext(), widgetId, itemName, String.valueOf(item.id));
            SharedPreferences.Editor editor = list.preferences.edit();
            String vehicleId = String.valueOf(item.id);
            // Two entries are written: widgetId to vehicleId, and id_vehic_<vehicleId> to
            // widgetId. Example: widget 42 for vehicle 7 stores "42"="7" and "id_vehic_7"="42".
            editor.putString(String.valueOf(widgetId), vehicleId);
            editor.putString("id_vehic_"+vehicleId, String.valueOf(widgetId));
            // commit() writes synchronously, so both entries are saved before the result is set.
            editor.commit();
            // Only this branch sets RESULT_OK with the widget id extra. When the vehicle already
            // has a widget, the activity finishes without calling setResult.
            list.setResult(Activity.RESULT_OK, resultIntent);
        }
        list.finish();
    }
}
