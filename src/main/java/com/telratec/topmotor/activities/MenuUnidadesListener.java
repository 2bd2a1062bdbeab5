/*
 * Drawer menu click handler that sends an analytics event through EasyTracker and opens the
 * ListadoUnidadMedida activity. If the constructor flag is set, it also finishes the current
 * activity. It then closes the drawer.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

final class MenuUnidadesListener implements View.OnClickListener {
	
	final MenuDrawerActivity activity;
	
	private final boolean cerrarAlSeleccionar;
	private final boolean refrescarMenu;
	
	MenuUnidadesListener(MenuDrawerActivity activity, boolean cerrar) {
		this.activity = activity;
		this.cerrarAlSeleccionar = cerrar;
		// Always true, so the drawer is closed on every click.
		this.refrescarMenu = true;
	}
	
	@Override
	public final void onClick(View v) {
		
		// The event is sent before navigation, so it is logged even if the current activity then
		// finishes.
		EasyTracker.getInstance(this.activity.getApplicationContext()).send(
	    		MapBuilder.createEvent(
	    				"Menu Lateral", 
	    				"Configuracion", 
	    				"Unidades de medida", null)
	    			.build());
		
		Intent intent = new Intent(this.activity.getApplicationContext(), ListadoUnidadMedida.class);
		this.activity.startActivity(intent);
		
		// finish runs after startActivity, so the new screen is already launched when this one
		// closes.
		if(this.cerrarAlSeleccionar){
			this.activity.finish();
        }
        if(this.refrescarMenu){
        	this.activity.menuDrawer.closeMenu();
        }
	}
}
