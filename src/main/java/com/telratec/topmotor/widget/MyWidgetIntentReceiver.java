/*
 * Handles broadcasts from the home-screen widget's four buttons and opens the matching screen for
 * the vehicle linked to that widget. It reads the widget id from the intent extras and looks up
 * the vehicle id that the default shared preferences store under that id as a string. It then
 * starts the activity for the action, passing both ids. The action strings must match the ones
 * MyWidgetProvider sets on the button intents, and nothing happens when no vehicle is linked to
 * the widget.
 */
package com.telratec.topmotor.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.telratec.topmotor.activities.AlertDialogActivity;
import com.telratec.topmotor.activities.FormularioGas;
import com.telratec.topmotor.activities.FormularioMantenimiento;
import com.telratec.topmotor.activities.FormularioOtros;

public class MyWidgetIntentReceiver extends BroadcastReceiver {

    private SharedPreferences preferences;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();
        // Fetched again on each broadcast, because a receiver instance is created for each
        // delivery.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when the extra is missing; the intent must carry extras, or the previous
        // line's result is null.
        final int widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        // The preference key is the widget id as decimal text, so widget 42 is looked up under
        // "42".
        final String idVehicle = preferences.getString(String.valueOf(widgetId), null);

        if (intent.getAction().equals("boton_gasolina")) {
            if (idVehicle != null) {
                Intent i = new Intent(context, FormularioGas.class);
                i.setAction(Intent.ACTION_VIEW);
                // Needed because the activity is started from a receiver's context, which has no
                // task of its own.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("id_vehiculo", idVehicle);
                i.putExtra("id_widget", widgetId);
                context.startActivity(i);
            }
        }

        if (intent.getAction().equals("boton_mantenimiento")) {
            if (idVehicle != null) {
                Intent i = new Intent(context, FormularioMantenimiento.class);
                i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("id_vehiculo", idVehicle);
                i.putExtra("id_widget", widgetId);
                context.startActivity(i);
            }
        }

        // The receipt button opens a dialog activity instead of a form, but it passes the same two
        // extras.
        if (intent.getAction().equals("boton_recibo")) {
            if (idVehicle != null) {
                Intent i = new Intent(context, AlertDialogActivity.class);
                i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("id_vehiculo", idVehicle);
                i.putExtra("id_widget", widgetId);
                context.startActivity(i);
            }
        }

        if (intent.getAction().equals("boton_otro")) {
            if (idVehicle != null) {
                Intent i = new Intent(context, FormularioOtros.class);
                i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("id_vehiculo", idVehicle);
                i.putExtra("id_widget", widgetId);
                context.startActivity(i);
            }
        }
    }
}
