/*
 * Writes the date picked in a dialog into the tax form's paymentCalendar, one field at a time. It
 * then calls the form's refreshPaymentDate so the shown payment date follows the calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class ImpuestosPaymentDateListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioImpuestos formularioImpuestos;

	ImpuestosPaymentDateListener(final FormularioImpuestos formularioimpuestos)
	{
		this.formularioImpuestos = formularioimpuestos;
	}

	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
								final int month, final int day)
	{
		formularioImpuestos.paymentCalendar.set(Calendar.YEAR, year);
		// Picker and Calendar months are both zero-based, so no conversion is needed.
		formularioImpuestos.paymentCalendar.set(Calendar.MONTH, month);
		formularioImpuestos.paymentCalendar.set(Calendar.DATE, day);
		formularioImpuestos.refreshPaymentDate();
	}
}
