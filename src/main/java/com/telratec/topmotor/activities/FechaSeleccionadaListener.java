/*
 * Date picker callback that copies the chosen day into the form's calendar, then calls
 * updateDateText so the date field shows it.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class FechaSeleccionadaListener implements DatePickerDialog.OnDateSetListener {
	
	final FormularioEditarMantenimiento formularioMantenimiento;
	
	FechaSeleccionadaListener(FormularioEditarMantenimiento formularioMantenimiento) {
		this.formularioMantenimiento = formularioMantenimiento;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        formularioMantenimiento.calendar.set(Calendar.YEAR, year);
        // DatePicker months and Calendar.MONTH are both zero-based, so no adjustment is made.
        // December comes in as 11 and is set as 11.
        formularioMantenimiento.calendar.set(Calendar.MONTH, monthOfYear);
        formularioMantenimiento.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Refreshing after setting all three fields means the text shows the full new date, not a
        // partly updated one.
        FormularioEditarMantenimiento.updateDateText(formularioMantenimiento);
	}

}
