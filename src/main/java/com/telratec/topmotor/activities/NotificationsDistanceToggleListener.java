package com.telratec.topmotor.activities;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.telratec.topmotor.R;

final class NotificationsDistanceToggleListener implements CompoundButton.OnCheckedChangeListener {
	final Notificaciones notificaciones;
	
	NotificationsDistanceToggleListener(Notificaciones notificaciones) {
		this.notificaciones = notificaciones;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked) {
			SharedPreferences.Editor editor = notificaciones.preferences.edit();
			editor.putString("aviso_distancia", "Y");
			editor.commit();
			
			// Si el dispatchChecked se lanza programaticamente no queremos que salga el mensaje de toast
			if(! Notificaciones.settingSubSwitches) {
				Toast.makeText(notificaciones.getApplicationContext(),
						R.string.noti_activada_distancia, Toast.LENGTH_SHORT).show();
				Notificaciones.settingMasterSwitch = true;
				notificaciones.switchNotifications.setChecked(true);
				Notificaciones.settingMasterSwitch = false;
			}
		}
		else {
			SharedPreferences.Editor editor = notificaciones.preferences.edit();
			editor.putString("aviso_distancia", "N");
			editor.commit();
			
			// Turning this switch off never unchecks the master switch, even when both child
			// switches end up off.
			if(! Notificaciones.settingSubSwitches) {
				Toast.makeText(notificaciones.getApplicationContext(),
						R.string.noti_desactivada_distancia, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
