/*
 * Writes the date chosen in a DatePicker dialog into the FormularioOtros fechaCalendar, one field
 * at a time, and then asks the form to refresh its date display and hint. Month values are
 * zero-based in both the picker and Calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Listener para obtener la fecha
 * 
 */
final class FechaOtrosListener implements OnDateSetListener {

	/** Formulario de otros */
	final FormularioOtros formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de otros
	 */
	FechaOtrosListener(final FormularioOtros formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onDateSet(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		formulario.fechaCalendar.set(Calendar.YEAR, year);
		formulario.fechaCalendar.set(Calendar.MONTH, monthOfYear);
		formulario.fechaCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		formulario.refreshDateAndHint();
	}
}
