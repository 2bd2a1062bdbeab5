package com.telratec.topmotor.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Copies the picked time into the screen and refreshes it.
 */
final class NotificationTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final Notificaciones notificaciones;
	/**
	 * Starts at 0, so calls 1, 3, 5… are dropped and calls 2, 4, 6… are applied.
	 */
	int timeSetCount;
	
	NotificationTimeSetListener(Notificaciones notificaciones) {
		this.notificaciones = notificaciones;
		this.timeSetCount = 0;
	}
	
	@Override
	public final void onTimeSet(TimePicker view,
			int hourOfDay, int minute) {
		// Solo se procesa una de cada dos llamadas
		if(this.timeSetCount % 2 != 0) {
			notificaciones.hour = hourOfDay;
            notificaciones.minute = minute;
            Notificaciones.updateNotificationTime(notificaciones);
		}
		this.timeSetCount++;
    }
}
