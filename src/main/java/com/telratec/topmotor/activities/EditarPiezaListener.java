/*
 * Opens an edit dialog for one selected part row, prefilled from its MaintenancePart quantity,
 * price and notes plus the currency setting. Saving goes to
 * GuardarEdicionPiezaNuevoMantenimientoListener, which writes the fields back into the same
 * MaintenancePart object held in selectedPiezas and redraws the row text, so a later save of the
 * maintenance stores the edited values. The other button's listener does nothing beyond the dialog
 * closing.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MaintenancePart;
import com.telratec.topmotor.data.model.Part;

/**
 * Listener para editar una pieza
 * 
 */
final class EditarPiezaListener implements OnClickListener {

	/** Listener padre */
	final AnadirPiezasListener padre;
	/** Pieza */
	private final Part pieza;
	/** Detalle */
	private final MaintenancePart detalle;
	/** TextView de la pieza */
	private final TextView textoPieza;
	
	/**
	 * Constructor
	 * 
	 * @param padre Listener padre
	 * @param pieza Pieza
	 * @param detalle Detalle
	 * @param textoPieza TextView de la pieza
	 */
	EditarPiezaListener(AnadirPiezasListener padre, Part pieza, MaintenancePart detalle, TextView textoPieza) {
		this.padre = padre;
		this.pieza = pieza;
		this.detalle = detalle;
		this.textoPieza = textoPieza;
	}
	
	@Override
	public void onClick(final View v) {
		final View viewInsertarPieza = LayoutInflater.from(padre.formulario.activity).inflate(
				R.layout.popup_insertar_pieza_alta_mantenimiento, null);

		final AlertDialog.Builder alert = new AlertDialog.Builder(padre.formulario.activity, R.style.AlertDialogCustom);
		alert.setTitle(pieza.name);
		alert.setView(viewInsertarPieza);

		final EditText editCantidad = (EditText) viewInsertarPieza
				.findViewById(R.id.editTextCantidad);
		final EditText editPrecio = (EditText) viewInsertarPieza
				.findViewById(R.id.editTextPrecio);
		final EditText editNotas = (EditText) viewInsertarPieza
				.findViewById(R.id.editTextObservaciones);
		final TextView textMoneda = (TextView) viewInsertarPieza
				.findViewById(R.id.textViewMoneda);

		editCantidad.setText(detalle.quantity);
		editPrecio.setText(detalle.totalPrice);
		editNotas.setText(detalle.notes);
		// The cast expects settingsMap to hold the "moneda" value as a CharSequence;
		// AnadirPiezasListener reads the same key as a String.
		textMoneda.setText((CharSequence) padre.formulario.settingsMap.get("moneda"));

		// The positive slot carries the cancel label and a no-op listener, while saving sits on
		// the neutral button.
		alert.setPositiveButton(R.string.boton_cancelar,
				new CancelarEdicionPiezaListener(this));

		alert.setNeutralButton(R.string.boton_guardar,
				new GuardarEdicionPiezaNuevoMantenimientoListener(this, editCantidad, editPrecio,
						editNotas, detalle, textoPieza, pieza));
		
		final AlertDialog alertDialog = alert.create();
		// The animation is set on the created dialog's window before show(), so it applies when
		// the dialog appears.
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		alertDialog.show();

	}
	
}
