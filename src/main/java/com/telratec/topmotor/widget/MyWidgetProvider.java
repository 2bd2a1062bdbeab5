/*
 * Draws each instance of the home-screen widget and removes its settings when it is deleted.
 * onUpdate opens VehicleDao and goes through every widget id of this provider that is linked in
 * the default shared preferences to a vehicle id. For each one it shows the vehicle name and
 * monthly total, attaches four button broadcasts that MyWidgetIntentReceiver handles, and makes
 * the widget body open StartScreen for that vehicle. onReceive handles widget deletion itself by
 * removing the widget-to-vehicle entry and the matching "id_vehic_" entry, and hands every other
 * broadcast to the base class.
 */
package com.telratec.topmotor.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.Vehicle;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.activities.StartScreen;

public class MyWidgetProvider extends AppWidgetProvider {

    /**
     * Replaced and opened again on every onUpdate call.
     */
    private VehicleDao vehicleStore;
    private SharedPreferences preferences;

    /**
     * Pushes the current RemoteViews to the widget; the last call, after every view has been set,
     * is the one that shows the complete widget.
     */
    private static void updateWidget(Context context, RemoteViews update,
                                     int appWidgetId) {

        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
                update);

    }

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
            // Falls back to INVALID_APPWIDGET_ID when the extra is missing; getExtras() must not
            // be null here.
            final int idWidget = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (idWidget != AppWidgetManager.INVALID_APPWIDGET_ID) {
                onDeleted(context, new int[]{idWidget});
            }
            //Remove the widget's stored vehicle entries
            final String idVehicle = preferences.getString(String.valueOf(idWidget), null);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.remove(String.valueOf(idWidget));
            // String.valueOf turns a missing mapping into the key "id_vehic_null", so the removal
            // still runs and simply finds nothing.
            editor.remove("id_vehic_" + String.valueOf(idVehicle));
            // commit writes to disk before returning, so the entries are gone before the receiver
            // finishes.
            editor.commit();
        } else {
            super.onReceive(context, intent);
        }
    }
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        //Open database
        vehicleStore = new VehicleDao(context);
        vehicleStore.open();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        ComponentName componentName = new ComponentName(context,
                MyWidgetProvider.class);

        // Uses every widget id registered for this provider, not just the appWidgetIds passed in,
        // so one update refreshes all instances.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

        for (int widgetId : allWidgetIds) {

            String idVehicle = preferences.getString(String.valueOf(widgetId), null);

            // Widgets with no linked vehicle are skipped and keep whatever they showed before.
            if (idVehicle != null && !idVehicle.equals("")) {
                String gastoMensual = vehicleStore.getMonthlyTotal(idVehicle);
                String currencySymbol = vehicleStore.getCurrencySymbol(String.valueOf(idVehicle));

                Vehicle vehiculo = vehicleStore.getVehicle(idVehicle);

                RemoteViews update = new RemoteViews(context.getPackageName(),
                        R.layout.widget_demo);

                Intent fuelIntent = new Intent();
                fuelIntent.setAction("boton_gasolina");
                fuelIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                updateWidget(context, update, widgetId);

                update.setOnClickPendingIntent(R.id.buttonGasolina,

                        PendingIntent.getBroadcast(context, widgetId, fuelIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT));

                // Each button has its own action, so its PendingIntent is a different one even
                // though all four share the same request code.
                Intent maintenanceIntent = new Intent();
                maintenanceIntent.setAction("boton_mantenimiento");
                maintenanceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                updateWidget(context, update, widgetId);

                update.setOnClickPendingIntent(R.id.buttonMantenimiento,
                        PendingIntent.getBroadcast(context, widgetId, maintenanceIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT));

                Intent receiptIntent = new Intent();
                receiptIntent.setAction("boton_recibo");
                receiptIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                updateWidget(context, update, widgetId);

                update.setOnClickPendingIntent(R.id.buttonRecibo,
                        PendingIntent.getBroadcast(context, widgetId, receiptIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT));

                Intent otherIntent = new Intent();
                otherIntent.setAction("boton_otro");
                otherIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                updateWidget(context, update, widgetId);

                update.setOnClickPendingIntent(R.id.buttonOtro,
                        PendingIntent.getBroadcast(context, widgetId, otherIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT));

                update.setTextViewText(R.id.textView1, vehiculo.name);

                String gastoMensualMostrado;

                // A missing monthly total is shown as "0".
                if(gastoMensual == null){
                    gastoMensualMostrado = "0";
                }else{
                    gastoMensualMostrado = gastoMensual;
                }

                // The currency symbol follows with no space, so a total of "150" and a symbol "$"
                // show as "150$".
                update.setTextViewText(R.id.textView2, String.valueOf(gastoMensualMostrado)
                        + currencySymbol);

                Intent viewVehicle = new Intent(context, StartScreen.class);
                viewVehicle.putExtra("id_vehic", idVehicle);
                viewVehicle.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The action and data include the vehicle id, for example "top_motor_id7" for
                // vehicle "7". This makes each vehicle's intent different, so
                // PendingIntent.getActivity with request code 0 does not reuse another widget's
                // intent.
                viewVehicle.setAction("top_motor_id" + idVehicle);
                viewVehicle.setData(Uri.parse("top_motor_id" + idVehicle));
                update.setOnClickPendingIntent(R.id.RelativeLayout2,
                        PendingIntent.getActivity(context, 0, viewVehicle,
                                PendingIntent.FLAG_UPDATE_CURRENT));
                // Sends the finished views, which now include the text and the body click, to this
                // widget.
                updateWidget(context, update, widgetId);
            }
        }
    }
}
