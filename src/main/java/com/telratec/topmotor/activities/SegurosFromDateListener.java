/*
 * Writes the picked date into the insurance form's fromCalendar, one field at a time, then calls
 * refreshForSeguroEndDate so the shown date follows that calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class SegurosFromDateListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioEditarSeguros formularioSeguros;

	SegurosFromDateListener(final FormularioEditarSeguros formularioseguros)
	{
		this.formularioSeguros = formularioseguros;
	}

	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
								final int month, final int day)
	{
		formularioSeguros.fromCalendar.set(Calendar.YEAR, year);
		// Picker and Calendar months are both zero-based, so no conversion is needed.
		formularioSeguros.fromCalendar.set(Calendar.MONTH, month);
		formularioSeguros.fromCalendar.set(Calendar.DATE, day);
		formularioSeguros.refreshForSeguroEndDate();
	}
}
