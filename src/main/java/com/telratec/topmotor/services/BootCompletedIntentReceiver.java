/*
 * After the device finishes booting, reads the saved notification time and enable flag from the
 * default shared preferences and, when the flag is "Y", schedules a daily repeating wake-up alarm
 * whose broadcast reaches NotificationChecker. Nothing is scheduled if the time is unset or the
 * flag is anything else.
 */
package com.telratec.topmotor.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * Activará la lanzará las notificaciones cuando se encienda el telefono
 *
 */
public class BootCompletedIntentReceiver extends BroadcastReceiver {
    private static final long BOOT_REPEAT_TIME = AlarmManager.INTERVAL_DAY;
    private SharedPreferences preferences;

    /**
     * Request code 0 and the same target mean each boot reuses one pending intent, so a later
     * setRepeating replaces the earlier alarm instead of adding another.
     */
    private static PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set the alarm here.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Expected as "HH:mm"; a value without a colon or with non-numeric parts throws during
            // parsing below.
            String tiempoNotificacion = preferences.getString("hora_notificaciones", null);
            String enableNotification = preferences.getString("activar_notificaciones", null);

            if(tiempoNotificacion != null) {
                if("Y".equals(enableNotification)){
                    // For example "08:30" splits into "08" and "30", giving hour 8 and minute 30
                    // today.
                    String[] tiempoArray = tiempoNotificacion.split(":");
                    // La alarma salta a la hora guardada en las preferencias (HH:mm)
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tiempoArray[0]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(tiempoArray[1]));
                    calendar.set(Calendar.SECOND, 0);
                    // A time already passed today first rings tomorrow, not at once.
                    if (calendar.before(Calendar.getInstance())) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    // Se repite una vez al dia
                    alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationChecker.class), PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),BOOT_REPEAT_TIME, alarmIntent);
                }

            }
        }
    }

}
