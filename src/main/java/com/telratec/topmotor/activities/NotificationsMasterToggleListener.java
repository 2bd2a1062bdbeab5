/*
 * Drives the master notification switch. Checking it saves activar_notificaciones as "Y" and, when
 * a time is saved, schedules a daily repeating broadcast to NotificationChecker. A check by the
 * user also checks both child switches and saves both child keys as "Y". Unchecking it unchecks
 * both children, saves all three keys as "N" and cancels the broadcast. The static flags
 * settingSubSwitches and settingMasterSwitch, shared with the child listeners, keep each side from
 * toasting or re-triggering the other.
 */
package com.telratec.topmotor.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.services.NotificationChecker;

import java.util.Calendar;

final class NotificationsMasterToggleListener implements CompoundButton.OnCheckedChangeListener {
	final Notificaciones notificaciones;
	
	NotificationsMasterToggleListener(Notificaciones notificaciones) {
		this.notificaciones = notificaciones;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked) {
			SharedPreferences.Editor editor = notificaciones.preferences.edit();
			
			// settingMasterSwitch is true when a child switch turned this on, so the children are left as
			// they are and no toast is shown.
			if(! Notificaciones.settingMasterSwitch) {
				// Raising settingSubSwitches while checking the children keeps their listeners from
				// toasting or re-checking this switch.
				Notificaciones.settingSubSwitches = true;
				notificaciones.switchDate.setChecked(true);
				notificaciones.switchDistance.setChecked(true);
				Notificaciones.settingSubSwitches = false;
				editor.putString("aviso_fecha", "Y");
				editor.putString("aviso_distancia", "Y");
				Toast.makeText(notificaciones.getApplicationContext(),
						R.string.noti_activadas, Toast.LENGTH_SHORT).show();
			}
			
			// This key is saved on every check, including one made by a child switch, and this
			// commit() also writes the child keys when they were set above.
			editor.putString("activar_notificaciones", "Y");
			editor.commit();

			// When savedTime is null, the preference is saved but no alarm is scheduled; otherwise
			// savedTime must split on ":" into two integers, or parseInt throws.
			if(notificaciones.savedTime != null) {
				String[] time = notificaciones.savedTime.split(":");
				
				Intent alarmIntent = new Intent(notificaciones.getApplicationContext(), NotificationChecker.class);
				AlarmManager alarmManager = (AlarmManager)notificaciones.getSystemService(Context.ALARM_SERVICE);
				// Both branches use request code 0 and the same NotificationChecker intent, so
				// FLAG_UPDATE_CURRENT yields a matching PendingIntent and the later cancel removes
				// this alarm.
				Notificaciones.alarmIntent = PendingIntent.getBroadcast(notificaciones.getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				Calendar datetime = Calendar.getInstance();
				// Today at the saved time, seconds zeroed.
				datetime.setTimeInMillis(System.currentTimeMillis());
				datetime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
				datetime.set(Calendar.MINUTE, Integer.parseInt(time[1]));
				datetime.set(Calendar.SECOND, 0);
				// A time already passed today first rings tomorrow, not at once.
				if (datetime.before(Calendar.getInstance())) {
					// Example: a saved time of "07:30" at 09:00 gives 07:30 today, which is before
					// now, so the first alarm rings at 07:30 tomorrow.
					datetime.add(Calendar.DAY_OF_MONTH, 1);
				}
				// Repeats every 24 hours.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, datetime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, Notificaciones.alarmIntent);
			}
		}
		else {
			// With settingSubSwitches raised, each child stores "N" without a toast; the child
			// keys are then written again below.
			Notificaciones.settingSubSwitches = true;
			notificaciones.switchDate.setChecked(false);
			notificaciones.switchDistance.setChecked(false);
			Notificaciones.settingSubSwitches = false;
			
			SharedPreferences.Editor editor = notificaciones.preferences.edit();
			editor.putString("activar_notificaciones", "N");
			editor.putString("aviso_fecha", "N");
			editor.putString("aviso_distancia", "N");
			editor.commit();
			
			AlarmManager alarmManager = (AlarmManager)notificaciones.getSystemService(Context.ALARM_SERVICE);
			Intent alarmIntent = new Intent(notificaciones.getApplicationContext(), NotificationChecker.class);
			Notificaciones.alarmIntent = PendingIntent.getBroadcast(notificaciones.getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(Notificaciones.alarmIntent);
			
			Toast.makeText(notificaciones.getApplicationContext(),
					R.string.noti_desactivadas, Toast.LENGTH_SHORT).show();
		}
	}
}
