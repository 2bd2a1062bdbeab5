package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.telratec.topmotor.R;

/**
 * Listener para crear y almacenar una nueva pieza para los mantenimientos
 * 
 */
final class NuevaPiezaListener implements DialogInterface.OnClickListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;
	/** Campo nombre de la pieza a insertar */
	private final EditText campoNombre;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 * @param campoNombre
	 *            Campo nombre de la pieza a insertar
	 */
	NuevaPiezaListener(final FormularioMantenimiento formulario,
			final EditText campoNombre) {
		this.formulario = formulario;
		this.campoNombre = campoNombre;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		final String nombrePieza = campoNombre.getText().toString();

		// An empty name is rejected with a message and nothing is stored.
		if (nombrePieza != null && !"".equals(nombrePieza)) {

			// The name is checked against stored parts first, so the same name is not inserted
			// twice. An existing name only shows a message.
			final boolean existe = formulario.piezaStore
					.exists(nombrePieza);

			if (!existe) {

				formulario.piezaStore
						.insert(nombrePieza);
				Toast.makeText(
						formulario.getApplicationContext(),
						R.string.mensaje_pieza_insertada,
						Toast.LENGTH_LONG).show();
				// The parts dialog is reopened after the insert so it lists the new part.
				formulario.showPiezasDialog();

			} else {

				Toast.makeText(formulario.getApplicationContext(),
						R.string.insertar_pieza, Toast.LENGTH_SHORT).show();
			}

		} else {

			Toast.makeText(
					formulario.getApplicationContext(),
					formulario.getResources().getString(
							R.string.mensaje_nombre_pieza_sin_rellenar),
					Toast.LENGTH_SHORT).show();

		}

	}
}
