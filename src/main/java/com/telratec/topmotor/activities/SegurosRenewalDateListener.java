/*
 * Writes the picked date into the insurance form's toCalendar, one field at a time, then calls
 * refreshForSeguroRenewalDate so the shown date follows that calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class SegurosRenewalDateListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioEditarSeguros formularioSeguros;

	SegurosRenewalDateListener(final FormularioEditarSeguros formularioseguros)
	{
		this.formularioSeguros = formularioseguros;
	}

	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
								final int month, final int day)
	{
		formularioSeguros.toCalendar.set(Calendar.YEAR, year);
		// Picker and Calendar months are both zero-based, so no conversion is needed.
		formularioSeguros.toCalendar.set(Calendar.MONTH, month);
		formularioSeguros.toCalendar.set(Calendar.DATE, day);
		formularioSeguros.refreshForSeguroRenewalDate();
	}
}
