/*
 * Opens the Notificaciones screen from the side menu after sending an analytics event with
 * category "Menu Lateral", action "Configuracion" and label "Notificaciones".
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/** 
 * Listener para abrir notificaciones 
 * 
 */
final class NotificacionesClickListener implements OnClickListener {

    final MenuDrawerActivity activity;

	/** Constructor
	* @param activity Activity
	* @param cerrarAlSalir si se cierra este activity al abrir el otro
	**/
	NotificacionesClickListener(final MenuDrawerActivity activity,
			final boolean cerrarAlSalir) {
		this.activity = activity;
		this.cerrarAlSalir = cerrarAlSalir;
		refrescarLista = true;
	}

	private final boolean cerrarAlSalir;
	private final boolean refrescarLista;


	@Override
	public void onClick(final View v) {
    com.google.analytics.tracking.android.EasyTracker.getInstance(activity.getApplicationContext()).send(
        com.google.analytics.tracking.android.MapBuilder.createEvent("Menu Lateral", "Configuracion", "Notificaciones", null).build());

		Intent i = new Intent(activity.getApplicationContext(), Notificaciones.class);
		activity.startActivity(i);
		// When cerrarAlSalir is true, the menu activity is finished after the new one starts, so
		// it is removed from the back stack.
		if (cerrarAlSalir) {
			activity.finish();
		}

		// The constructor always sets refrescarLista to true, so the drawer menu is closed on
		// every click.
		if (refrescarLista) {
			activity.menuDrawer.closeMenu();
		}

	}
}
