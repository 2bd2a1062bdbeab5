/*
 * Click handler for a part row added through the parts selection dialog. It opens a popup filled
 * with that row's MaintenancePart quantity, price and notes. Its Save button gives the fields, the
 * same MaintenancePart and the row's TextView to GuardarPiezaListener, which writes the edits back
 * and redraws the row. Cancel does nothing. The form, its activity and its settings are reached
 * through the owning PiezasSeleccionadasListener.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MaintenancePart;
import com.telratec.topmotor.data.model.Part;

final class EditarPiezaClickListener implements View.OnClickListener {
	
	final PiezasSeleccionadasListener piezasListener;
	
	private final Part pieza;
	private final MaintenancePart piezaMantenimiento;
	private final TextView textoPieza;
	
	EditarPiezaClickListener(
			PiezasSeleccionadasListener piezasListener, 
			Part pieza,
			MaintenancePart piezaAlta,
			TextView textoPieza) {
		
		this.piezasListener = piezasListener;
		this.pieza = pieza;
		this.piezaMantenimiento = piezaAlta;
		this.textoPieza = textoPieza;
	}
	
	@Override
	public final void onClick(View v) {
    	LayoutInflater li = LayoutInflater.from(this.piezasListener.formularioMantenimiento.activity);
		// The view is inflated with a null parent because the AlertDialog takes it through setView
		// below.
		View promptsView = li.inflate(R.layout.popup_insertar_pieza_alta_mantenimiento, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.piezasListener.formularioMantenimiento.activity, R.style.AlertDialogCustom);
		alertDialogBuilder.setTitle(this.pieza.name);
		alertDialogBuilder.setView(promptsView);
		
		final EditText cantidadField = (EditText) promptsView.findViewById(R.id.editTextCantidad);
		final EditText precioField = (EditText) promptsView.findViewById(R.id.editTextPrecio);
		final EditText observacionesField = (EditText) promptsView.findViewById(R.id.editTextObservaciones);
		final TextView monedaView = (TextView) promptsView.findViewById(R.id.textViewMoneda);

		// The fields are filled from the MaintenancePart object itself, so reopening the popup
		// shows what the last save stored. New rows start with quantity "1".
		cantidadField.setText(this.piezaMantenimiento.quantity);
		precioField.setText(this.piezaMantenimiento.totalPrice);
		observacionesField.setText(this.piezaMantenimiento.notes);
		// The currency label is the form's settings value under "moneda". The cast expects that
		// value to be a CharSequence.
		monedaView.setText((CharSequence) this.piezasListener.formularioMantenimiento.settingsMap.get("moneda"));

		// Cancel is on the positive button and Save on the neutral one. Changing a label must keep
		// its listener with it.
		alertDialogBuilder
			.setPositiveButton(
					R.string.boton_cancelar,
					new CancelarDialogoListener(this))
			.setNeutralButton(
					R.string.boton_guardar,
					new GuardarPiezaListener(
							this, 
							cantidadField, 
							precioField, 
							observacionesField, 
							this.piezaMantenimiento, 
							this.textoPieza,
							this.pieza));

		// A new view and dialog are built on every click, so nothing carries over between popups
		// except through the MaintenancePart.
		alertDialogBuilder.show();
	}
}
