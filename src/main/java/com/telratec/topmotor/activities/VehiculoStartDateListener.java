/*
 * Writes the picked date into the vehicle form's calendar, one field at a time, then passes the
 * form to the static refreshPurchaseDate so the shown purchase date follows the calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class VehiculoStartDateListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioEditarVehiculo formularioVehiculo;

	VehiculoStartDateListener(final FormularioEditarVehiculo formulariovehiculo)
	{
		this.formularioVehiculo = formulariovehiculo;
	}

	@Override
	public final void onDateSet(final DatePicker datepicker, final int year,
								final int month, final int day)
	{
			formularioVehiculo.calendar.set(Calendar.YEAR, year);
			// Picker and Calendar months are both zero-based, so no conversion is needed.
			formularioVehiculo.calendar.set(Calendar.MONTH, month);
			formularioVehiculo.calendar.set(Calendar.DATE, day);
			FormularioEditarVehiculo.refreshPurchaseDate(formularioVehiculo);
	}
}
