/*
 * Handles confirmation of the multi-choice parts dialog: for each checked position it records the
 * part name in lastSelection, adds a MaintenancePart with quantity "1" to the form's
 * selectedPiezas, and appends a row view to layoutListadoPiezas. Each row gets an
 * EditarPiezaListener on its text and a BorrarPiezaListener on its delete icon, and both keep a
 * reference to this listener to reach the shared form state. Rows and selectedPiezas entries are
 * added in the same order, so a row's child index matches its list index, which
 * BorrarPiezaListener relies on when it removes an entry by index.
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

/**
 * Listener para añadir piezas a la vista de la lista general
 * 
 */
final class AnadirPiezasListener implements DialogInterface.OnClickListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;
	/** Elementos del dialogo */
	private final ArrayList elementos;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 * @param elementos
	 *            Elementos del dialogo
	 */
	AnadirPiezasListener(final FormularioMantenimiento formulario,
			final ArrayList elementos) {
		this.formulario = formulario;
		this.elementos = elementos;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final SparseBooleanArray checked = formulario.listPiezas
				.getCheckedItemPositions();
		final LinearLayout listado = (LinearLayout) formulario.activity
				.findViewById(R.id.layoutListadoPiezas);
		// Positions are expected to line up across elementos, the list adapter and
		// formulario.piezas; a position that was never checked reads as false.
		for (int i = 0; i < elementos.size(); ++i) {
			if (checked.get(i)) {
				// Each checked name is appended with a leading comma, so checking "A" and then "B"
				// adds ",A,B".
				formulario.lastSelection += "," + (String)formulario.listPiezas.getAdapter()
				.getItem(i);

				Part pieza = (Part) formulario.piezas
						.get(i);
				MaintenancePart piezaMantenimiento = new MaintenancePart();
				piezaMantenimiento.id = pieza.id;
				piezaMantenimiento.quantity = "1";

				// The layout is cleared before the first real row goes in, so the placeholder row
				// that BorrarPiezaListener inserts for an empty list does not stay next to it.
				if (formulario.selectedPiezas.size() == 0) {
					listado
							.removeAllViews();
				}
				formulario.selectedPiezas
						.add(piezaMantenimiento);
				final LayoutInflater inflater = LayoutInflater
						.from(formulario.activity);
				final View viewPiezas = inflater.inflate(
						R.layout.item_pieza_mantenimiento, null);

				final TextView textViewPieza = (TextView) viewPiezas
						.findViewById(R.id.textViewPieza);
				final ImageView borrar = (ImageView) viewPiezas
						.findViewById(R.id.imageViewBorrarPieza);
				textViewPieza
						.setText(Html
								.fromHtml(FormularioMantenimiento.formatPiezaHtml(
										pieza.name,
										piezaMantenimiento.quantity,
										piezaMantenimiento.totalPrice,
										(String) formulario.settingsMap
												.get("moneda"),
										piezaMantenimiento.notes)));

				listado.addView(viewPiezas);
				textViewPieza
						.setOnClickListener(new EditarPiezaListener(this,
								pieza, piezaMantenimiento,
								textViewPieza));

				borrar.setOnClickListener(new BorrarPiezaListener(this,
						listado, viewPiezas, inflater));

			}
		}

		listado.refreshDrawableState();

	}

}
