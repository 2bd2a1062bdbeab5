/*
 * Copies the picked year, month and day into the form's fechaDesdeCalendar, leaving its time
 * fields as they were, then calls updateFechaDesde to refresh the shown date. DatePicker months
 * start at 0, as Calendar.MONTH does, so monthOfYear is stored unchanged.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Listener para obtener la fecha final de mantenimiento
 * 
 */
final class FechaFinMantenimientoListener implements
		OnDateSetListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 */
	FechaFinMantenimientoListener(final FormularioMantenimiento formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onDateSet(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		formulario.fechaDesdeCalendar.set(Calendar.YEAR, year);
		formulario.fechaDesdeCalendar.set(Calendar.MONTH,
				monthOfYear);
		formulario.fechaDesdeCalendar.set(Calendar.DAY_OF_MONTH,
				dayOfMonth);

		formulario.updateFechaDesde();

	}
}
