package com.telratec.topmotor.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Copies the picked time into the screen and refreshes it.
 */
final class NotificationTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final Notificaciones notificaciones;
	/**
	 * Counts the calls.
	 */
	int timeSetCount;
	
	NotificationTimeSetListener(Notificaciones notificaciones) {
		this.notificaciones = notificaciones;
		this.timeSetCount = 0;
	}
	
	@Override
	public final void onTimeSet(TimePicker view,
			int hourOfDay, int minute) {
		// Every call is applied: the picker calls this once per chosen time, and a repeated call
		// only stores the same time again.
			notificaciones.hour = hourOfDay;
            notificaciones.minute = minute;
            Notificaciones.updateNotificationTime(notificaciones);
		this.timeSetCount++;
    }
}
