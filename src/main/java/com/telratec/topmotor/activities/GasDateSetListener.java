/*
 * A date-picker callback that writes the picked day into gasActivity.c and then calls
 * updateDateText to refresh the shown date.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class GasDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final FormularioEditarGas gasActivity;

	GasDateSetListener(FormularioEditarGas gasActivity)
	{
		this.gasActivity = gasActivity;
	}

	@Override
	public final void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		gasActivity.c.set (Calendar.YEAR, year);
		// monthOfYear is zero-based, as Calendar.MONTH is, so it is stored unchanged.
		gasActivity.c.set (Calendar.MONTH, monthOfYear);
		gasActivity.c.set (Calendar.DAY_OF_MONTH, dayOfMonth);
		FormularioEditarGas.updateDateText(gasActivity);
	}
}
