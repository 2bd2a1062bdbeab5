/*
 * Writes the date picked in a dialog into the tax form's fromCalendar, one field at a time. It
 * then passes the form to the static refreshFromDate so the shown start date follows the calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class ImpuestosFromDateListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioImpuestos formularioImpuestos;

	ImpuestosFromDateListener(final FormularioImpuestos formularioimpuestos)
	{
		this.formularioImpuestos = formularioimpuestos;
	}

	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
								final int month, final int day)
	{
		formularioImpuestos.fromCalendar.set(Calendar.YEAR, year);
		// Picker and Calendar months are both zero-based, so no conversion is needed.
		formularioImpuestos.fromCalendar.set(Calendar.MONTH, month);
		formularioImpuestos.fromCalendar.set(Calendar.DATE, day);
		FormularioImpuestos.refreshFromDate(formularioImpuestos);
	}
}
