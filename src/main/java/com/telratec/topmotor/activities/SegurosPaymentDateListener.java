/*
 * Writes the picked date into the insurance form's paymentCalendar, one field at a time, then
 * calls refreshForSeguroStartDate so the shown date follows that calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class SegurosPaymentDateListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioEditarSeguros formularioSeguros;

	SegurosPaymentDateListener(final FormularioEditarSeguros formularioseguros)
	{
		this.formularioSeguros = formularioseguros;
	}

	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
								final int month, final int day)
	{
		formularioSeguros.paymentCalendar.set(Calendar.YEAR, year);
		// Picker and Calendar months are both zero-based, so no conversion is needed.
		formularioSeguros.paymentCalendar.set(Calendar.MONTH, month);
		formularioSeguros.paymentCalendar.set(Calendar.DATE, day);
		formularioSeguros.refreshForSeguroStartDate();
	}
}
