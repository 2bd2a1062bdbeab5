/*
 * Dialog click handler with an empty onClick, so pressing its button changes nothing in the
 * statistics listing it is built with.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class ListadoNoopClickListener implements DialogInterface.OnClickListener {
	final ListadoEstadisticas listado;
	
	ListadoNoopClickListener(ListadoEstadisticas listado) {
		this.listado = listado;
	}
    
    public final void onClick(DialogInterface dialog, int which) {
        // No hacer nada
    }
}
