/*
 * Writes the date picked in a DatePickerDialog into the form's d2 calendar, then calls
 * updateEndDateText so the form shows it.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class TaxToDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioEditarImpuestos taxActivity;
	
	TaxToDateSetListener(FormularioEditarImpuestos taxActivity)
	{
		this.taxActivity = taxActivity;
	}

	@Override
	public final void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		//Obtenemos las fechas del calendario
		this.taxActivity.d2.set(Calendar.YEAR, year);
		// The picker's month is zero-based, as Calendar.MONTH is, so it needs no shift.
		this.taxActivity.d2.set(Calendar.MONTH, monthOfYear);
		this.taxActivity.d2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		//Actualizamos la fecha
		FormularioEditarImpuestos.updateEndDateText(this.taxActivity);
	}
}
