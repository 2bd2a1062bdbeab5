/*
 * Copies the date picked in a date dialog into the gas form's shared calendar and then has the
 * form redraw its date, so refreshDate reads the calendar only after all three fields are set.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class GasDateListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioGas formularioGas;

	GasDateListener(final FormularioGas formulariogas)
	{
		this.formularioGas = formulariogas;
	}

	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
								final int month, final int day)
	{
			formularioGas.calendar.set(Calendar.YEAR, year);
			// The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged;
			// March arrives as 2.
			formularioGas.calendar.set(Calendar.MONTH, month);
			formularioGas.calendar.set(Calendar.DATE, day);
			formularioGas.refreshDate();
	}
}
