package com.telratec.topmotor.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * Listener para rellenar el campo nombre cuando se haya seleccionado un item en
 * Spinner
 * 
 */
final class PiezaSpinnerListener implements
		OnItemSelectedListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 */
	PiezaSpinnerListener(final FormularioMantenimiento formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent,
			final View view, final int pos, final long id) {
		// The selected item's text overwrites whatever was typed in nombreEdit.
		final String piezaSelec = parent.getItemAtPosition(pos).toString();
		formulario.nombreEdit.setText(piezaSelec);
	}

	/**
	 * With nothing selected, the name field keeps its current text.
	 */
	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
