/*
 * Writes the date picked in a dialog into the tax form's toCalendar, one field at a time. It then
 * passes the form to the static refreshToDate so the shown end date follows the calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class ImpuestosToDateListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioImpuestos formularioImpuestos;

	ImpuestosToDateListener(final FormularioImpuestos formularioimpuestos)
	{
		this.formularioImpuestos = formularioimpuestos;
	}

	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
								final int month, final int day)
	{
		formularioImpuestos.toCalendar.set(Calendar.YEAR, year);
		// Picker and Calendar months are both zero-based, so no conversion is needed.
		formularioImpuestos.toCalendar.set(Calendar.MONTH, month);
		formularioImpuestos.toCalendar.set(Calendar.DATE, day);
		FormularioImpuestos.refreshToDate(formularioImpuestos);
	}
}
