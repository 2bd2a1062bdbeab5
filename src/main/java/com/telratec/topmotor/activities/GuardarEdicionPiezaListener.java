/*
 * Save handler for the popup opened by EditarPiezaMantenimientoListener. It reads quantity, price
 * and notes. If quantity is not empty, it writes all three into the shared MaintenancePart and
 * redraws the part row's text from buildPartHtml with the "moneda" currency. Otherwise it shows a
 * toast. Nothing is written to the database here; only the in-memory object and the row text
 * change.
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

final class GuardarEdicionPiezaListener implements DialogInterface.OnClickListener {
	
	final EditarPiezaMantenimientoListener editarPieza;

	private final EditText cantidad;
	private final EditText precio;
	private final EditText observaciones;
	private final MaintenancePart piezaMantenimiento;
	private final TextView textoPieza;
	private final Part pieza;

	GuardarEdicionPiezaListener(
			EditarPiezaMantenimientoListener editarPieza, 
			EditText cantidad,
			EditText precio, 
			EditText observaciones, 
			MaintenancePart piezaAlta,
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
		String cantidadString = cantidad.getText().toString();
		String precioString = precio.getText().toString();
		String observacionesString = observaciones.getText().toString();
		
		// Only quantity is required. An empty price or notes is stored as an empty string.
		if (cantidadString.length() != 0) {
			
			// Changing this object in place lets any list holding the same reference see the edit
			// without being told.
			piezaMantenimiento.quantity = cantidadString;
			piezaMantenimiento.totalPrice = precioString;
			piezaMantenimiento.notes = observacionesString;
			
			// The row text is rebuilt from the updated object, so it always matches what was just
			// stored.
			String piezaString = FormularioEditarMantenimiento.buildPartHtml(
				pieza.name, piezaMantenimiento.quantity, 
				piezaMantenimiento.totalPrice, 
				(String) editarPieza.formularioMantenimiento.settingsMap.get("moneda"), 
				piezaMantenimiento.notes);
			
			textoPieza.setText(Html.fromHtml(piezaString));

		} else {
			// With an empty quantity the MaintenancePart is left as it was. The dialog still
			// closes, so the earlier values stay.
			Toast.makeText(
					editarPieza.formularioMantenimiento.getApplicationContext(), 
					editarPieza.formularioMantenimiento.getResources().getString(R.string.cantidad_sin_rellenar), 
					Toast.LENGTH_SHORT).show();
		}
	}
}
