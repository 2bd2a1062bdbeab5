/*
 * Delete handler for one part row in the maintenance parts layout. It removes the row view and the
 * entry at the same position in the form's selectedParts. When the list becomes empty, it adds a
 * placeholder row.
 */
package com.telratec.topmotor.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telratec.topmotor.R;

final class EliminarPiezaListener implements View.OnClickListener {
	
	final PiezasSeleccionadasListener piezasListener;
	
	private final LinearLayout contenedor;
	private final View vistaPieza;
	private final LayoutInflater inflater;

	EliminarPiezaListener(
			PiezasSeleccionadasListener piezasListener, 
			LinearLayout layoutPiezas, 
			View pieceView, 
			LayoutInflater inflater) {
		
		this.piezasListener = piezasListener;
		
		this.contenedor = layoutPiezas;
		this.vistaPieza = pieceView;
		this.inflater = inflater;
	}
	
	@Override
	public final void onClick(View v) {
		// The child index has to be read before removeView. It is used as the selectedParts
		// position, which works only while rows and list entries stay in the same order.
		int viewIndex = this.contenedor.indexOfChild(this.vistaPieza);
		this.contenedor.removeView(this.vistaPieza);
		this.piezasListener.formularioMantenimiento.selectedParts.remove(viewIndex);
		
		// PiezasSeleccionadasListener clears this placeholder by calling removeAllViews when it
		// next adds a part to an empty list.
		if(this.piezasListener.formularioMantenimiento.selectedParts.size() == 0) {
			final View noHayPiezasView = this.inflater.inflate(R.layout.no_hay_piezas_mantenimientos_agregada, null);
			this.contenedor.addView(noHayPiezasView);
		}
	}
}
