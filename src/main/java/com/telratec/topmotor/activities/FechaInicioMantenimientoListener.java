/*
 * Copies the picked date into the maintenance form's fechaCalendar and then calls
 * refreshDateAndHint, so the form redraws from the updated calendar. All three fields are set
 * before the refresh, which would otherwise show the old date. The zero-based monthOfYear matches
 * Calendar.MONTH.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Listener para obtener la fecha inical de mantenimiento
 * 
 */
final class FechaInicioMantenimientoListener implements
		OnDateSetListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 */
	FechaInicioMantenimientoListener(final FormularioMantenimiento formulario) {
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
