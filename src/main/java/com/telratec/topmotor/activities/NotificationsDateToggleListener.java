package com.telratec.topmotor.activities;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.telratec.topmotor.R;

/**
 * Date reminder switch. Turning it on by hand also turns the master switch on.
 */
final class NotificationsDateToggleListener implements CompoundButton.OnCheckedChangeListener {
	final Notificaciones notificaciones;
	
	NotificationsDateToggleListener(Notificaciones notificaciones) {
		this.notificaciones = notificaciones;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked) {
			SharedPreferences.Editor editor = notificaciones.preferences.edit();
			editor.putString("aviso_fecha", "Y");
			editor.commit();
			
			// Si el dispatchChecked se lanza programaticamente no queremos que salga el mensaje de toast
			if(! Notificaciones.settingSubSwitches) {
				Toast.makeText(notificaciones.getApplicationContext(),
						R.string.noti_activada_fecha, Toast.LENGTH_SHORT).show();
				// settingMasterSwitch stops the master listener from re-checking both children, but it still
				// stores activar_notificaciones and schedules the alarm.
				Notificaciones.settingMasterSwitch = true;
				notificaciones.switchNotifications.setChecked(true);
				Notificaciones.settingMasterSwitch = false;
			}
		}
		else {
			// Turning this off leaves the master switch on.
			SharedPreferences.Editor editor = notificaciones.preferences.edit();
			editor.putString("aviso_fecha", "N");
			editor.commit();
			
			if(! Notificaciones.settingSubSwitches) {
				Toast.makeText(notificaciones.getApplicationContext(),
						R.string.noti_desactivada_fecha, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
