/*
 * A date-picker callback that copies the picked year, month and day into taxActivity.c and then
 * calls updatePaymentDateText to redraw it. The other fields of c keep their values; the start
 * date uses c2 instead.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class TaxPaymentDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioEditarImpuestos taxActivity;
	
	TaxPaymentDateSetListener(FormularioEditarImpuestos taxActivity)
	{
		this.taxActivity = taxActivity;
	}

	@Override
	public final void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		//Obtenemos las fechas del calendario
		this.taxActivity.c.set(Calendar.YEAR, year);
		// monthOfYear is zero-based like Calendar.MONTH, so it is stored as given; for example,
		// December arrives as 11.
		this.taxActivity.c.set(Calendar.MONTH, monthOfYear);
		this.taxActivity.c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		//Actualizamos la fecha
		FormularioEditarImpuestos.updatePaymentDateText(this.taxActivity);
	}
}
