/*
 * Confirm handler for the multi-choice parts dialog. For each checked position it creates a
 * MaintenancePart with quantity "1" and adds it to the form's selectedParts. It also adds a row to
 * the parts layout: the row text opens EditarPiezaClickListener and the delete icon runs
 * EliminarPiezaListener. List entries and layout rows are added together, which keeps their
 * indexes aligned for the delete handler.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MaintenancePart;
import com.telratec.topmotor.data.model.Part;

import java.util.ArrayList;

final class PiezasSeleccionadasListener implements DialogInterface.OnClickListener {
	
	final FormularioEditarMantenimiento formularioMantenimiento;
	
	/**
	 * Used only for its size, which bounds the loop. Position i is also read from partsList and
	 * parts, so all three are expected to line up.
	 */
	private final ArrayList piezas;
	
	PiezasSeleccionadasListener(
			FormularioEditarMantenimiento formularioMantenimiento, 
			ArrayList piezas) {
		this.formularioMantenimiento = formularioMantenimiento;
		this.piezas = piezas;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// SparseBooleanArray.get returns false for unchecked or absent positions, so only checked
		// ones are handled.
		SparseBooleanArray selectedItems = this.formularioMantenimiento.partsList.getCheckedItemPositions();
		LinearLayout layoutPiezas = (LinearLayout) this.formularioMantenimiento.activity.findViewById(R.id.layoutListadoPiezas);
		
		for (int i = 0; i < this.piezas.size(); i++) {
			if (selectedItems.get(i)) {
				
				// Each checked part appends a comma and its name to form.name. For example, "X"
				// with A and B checked becomes "X,A,B".
				this.formularioMantenimiento.name = this.formularioMantenimiento.name 
					+ ","
                    + (String) this.formularioMantenimiento.partsList.getAdapter().getItem(i);
				
				final Part pieza = (Part) this.formularioMantenimiento.parts.get(i);
				final MaintenancePart piezaAlta = new MaintenancePart();
				piezaAlta.id = pieza.id;
				// New entries start at quantity "1". Price and notes keep the MaintenancePart
				// defaults until edited.
				piezaAlta.quantity = "1";
				
				// An empty list means the layout can hold only the placeholder row, so it is
				// cleared before the first real row.
				if (this.formularioMantenimiento.selectedParts.size() == 0) {
					layoutPiezas.removeAllViews();
				}
				
				// Adding to selectedParts right before addView keeps the list position equal to
				// the row's child index.
				this.formularioMantenimiento.selectedParts.add(piezaAlta);
				
				final LayoutInflater inflater = LayoutInflater.from(this.formularioMantenimiento.activity);
				final View pieceView = inflater.inflate(R.layout.item_pieza_mantenimiento, null);
				
				final TextView textoPieza = (TextView) pieceView.findViewById(R.id.textViewPieza);
				final ImageView btnBorrarPieza = (ImageView) pieceView.findViewById(R.id.imageViewBorrarPieza);
				
				// The row text uses the same builder and "moneda" setting as the save handlers, so
				// edited rows look the same.
				String piezaText = FormularioEditarMantenimiento.buildPartHtml(
					pieza.name, piezaAlta.quantity, piezaAlta.totalPrice, (String) this.formularioMantenimiento.settingsMap
						.get("moneda"), piezaAlta.notes);
				
				textoPieza.setText(Html.fromHtml(piezaText));
				layoutPiezas.addView(pieceView);
				
				// Each handler captures this row's own MaintenancePart, TextView and view, so
				// edits and deletes touch only this row.
				textoPieza.setOnClickListener(
						new EditarPiezaClickListener( this, pieza, piezaAlta, textoPieza));
				
	        	btnBorrarPieza.setOnClickListener(
	        			new EliminarPiezaListener(this, layoutPiezas, pieceView, inflater));
			}
		}
		
		layoutPiezas.refreshDrawableState();
	}
}
