package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MaintenancePart;
import com.telratec.topmotor.data.model.Part;

/**
 * Listener para guardar edicion
 * 
 */
final class GuardarEdicionPiezaNuevoMantenimientoListener implements DialogInterface.OnClickListener {

	/** Listener Padre */
	final EditarPiezaListener padre;

	/** Cantidad */
	private final EditText editCantidad;
	/** Precio */
	private final EditText editPrecio;
	/** Notas */
	private final EditText editNotas;
	/** Relacion entre pieza y mantenimiento */
	private final MaintenancePart detalle;
	/** TextView de pieza */
	private final TextView textoPieza;
	/** Pieza */
	private final Part pieza;

	/**
	 * Constructor
	 *
	 * @param padre Listener padre
	 * @param editCantidad Cantidad
	 * @param editPrecio Precio
	 * @param editNotas Notas
	 * @param detalle Relacion entre pieza y mantenimiento
	 * @param textoPieza TextView de pieza
	 * @param pieza Pieza
	 */
	GuardarEdicionPiezaNuevoMantenimientoListener(final EditarPiezaListener padre,
			final EditText editCantidad, final EditText editPrecio,
			final EditText editNotas, final MaintenancePart detalle,
			final TextView textoPieza, final Part pieza) {
		this.padre = padre;
		this.editCantidad = editCantidad;
		this.editPrecio = editPrecio;
		this.editNotas = editNotas;
		this.detalle = detalle;
		this.textoPieza = textoPieza;
		this.pieza = pieza;
	}

	/**
	 * Writes the edit into the same MaintenancePart held in selectedPiezas. The values are
	 * therefore stored when the maintenance form is saved.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		String cantidad = editCantidad.getText().toString();
		String precio = editPrecio.getText().toString();
		String notas = editNotas.getText().toString();
		// Only the quantity is required. Price and notes may be empty and still overwrite earlier
		// values.
		if (cantidad.length() != 0) {
					detalle.quantity = cantidad;
					detalle.totalPrice = precio;
					detalle.notes = notas;
					// The row text is rebuilt from the updated detail so it matches what will be
					// saved.
					textoPieza
							.setText(Html
									.fromHtml(FormularioMantenimiento.formatPiezaHtml(
											pieza.name, detalle.quantity,
											detalle.totalPrice, (String) padre.padre.formulario.settingsMap
													.get("moneda"),
											detalle.notes)));
		} else {
			// With an empty quantity nothing changes. The dialog still closes, so the user must
			// reopen it to retry.
			Toast
					.makeText(
							padre.padre.formulario.getApplicationContext(),
							padre.padre.formulario.getResources()
									.getString(
											R.string.cantidad_sin_rellenar),
							Toast.LENGTH_SHORT).show();
		}
	}
}
