package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.a.a.a.au;
import com.google.a.a.a.p;

/**
 * Opens the units-of-measure list from the side menu.
 */
final class MenuUnidadesListener implements View.OnClickListener {
	
	final MenuDrawerActivity activity;
	
	private final boolean cerrarAlSeleccionar;
	private final boolean refrescarMenu;
	
	MenuUnidadesListener(MenuDrawerActivity activity, boolean cerrar) {
		this.activity = activity;
		this.cerrarAlSeleccionar = cerrar;
		// Always true, so the menu call below always runs.
		this.refrescarMenu = true;
	}
	
	@Override
	public final void onClick(View v) {
		
		p.a(this.activity.getApplicationContext()).a(
	    		au.a(
	    				"Menu Lateral", 
	    				"Configuracion", 
	    				"Unidades de medida")
	    			.a());
		
		Intent intent = new Intent(this.activity.getApplicationContext(), ListadoUnidadMedida.class);
		this.activity.startActivity(intent);
		
		// Finishing after startActivity lets the new screen open before this one closes.
		if(this.cerrarAlSeleccionar){
			this.activity.finish();
        }
        if(this.refrescarMenu){
        	this.activity.menuDrawer.closeMenu();
        }
	}
}
