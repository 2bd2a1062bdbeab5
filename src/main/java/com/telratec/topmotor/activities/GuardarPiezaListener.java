/*
 * Save handler for the popup opened by EditarPiezaClickListener. It reads quantity, price and
 * notes from the popup. If quantity is filled, it stores all three in the row's MaintenancePart
 * and redraws the row text from buildPartHtml. If not, it shows a toast. The form and its "moneda"
 * setting are reached through editarPieza.piezasListener. No database call is made.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MaintenancePart;
import com.telratec.topmotor.data.model.Part;

final class GuardarPiezaListener implements DialogInterface.OnClickListener {
	
	final EditarPiezaClickListener editarPieza;

	private final EditText cantidad;
	private final EditText precio;
	private final EditText observaciones;
	private final MaintenancePart piezaMantenimiento;
	private final TextView textoPieza;
	private final Part pieza;

	GuardarPiezaListener(
			EditarPiezaClickListener editarPieza, 
			EditText cantidad,
			EditText precio, 
			EditText observaciones, MaintenancePart piezaAlta,
			TextView textoPieza,
			Part pieza) {
		
		this.editarPieza = editarPieza;
		
		this.cantidad = cantidad;
		this.precio = precio;
		this.observaciones = observaciones;
		this.piezaMantenimiento = piezaAlta;
		this.textoPieza = textoPieza;
		this.pieza = pieza;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String cantidadString = this.cantidad.getText().toString();
		String precioString = this.precio.getText().toString();
		String observacionesString = this.observaciones.getText().toString();
		
		// Only quantity must be non-empty. A blank price or notes is accepted and stored as an
		// empty string.
		if (cantidadString.length() != 0) {
			
			// This MaintenancePart is the same object held in the form's selectedParts, so
			// GuardarMantenimientoListener later saves these values.
			this.piezaMantenimiento.quantity = cantidadString;
			this.piezaMantenimiento.totalPrice = precioString;
			this.piezaMantenimiento.notes = observacionesString;
			
			// The row text is rebuilt from the stored values, not the raw inputs, so the display
			// and the data match.
			String piezaString = FormularioEditarMantenimiento.buildPartHtml(
				this.pieza.name, this.piezaMantenimiento.quantity, 
				this.piezaMantenimiento.totalPrice, 
				(String) this.editarPieza.piezasListener.formularioMantenimiento.settingsMap.get("moneda"), 
				this.piezaMantenimiento.notes);
			
			// Html.fromHtml turns the markup from buildPartHtml into styled text for the row.
			this.textoPieza.setText(Html.fromHtml(piezaString));

		} else {
			// With an empty quantity nothing is changed, and the dialog closes after the toast.
			Toast.makeText(
					this.editarPieza.piezasListener.formularioMantenimiento.getApplicationContext(), 
					this.editarPieza.piezasListener.formularioMantenimiento.getResources().getString(R.string.cantidad_sin_rellenar), 
					Toast.LENGTH_SHORT).show();
		}
	}
}
