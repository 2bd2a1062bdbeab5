/*
 * Date picker callback that writes the chosen date into the form's calendarFrom, then has
 * updateDateFromText refresh the matching text field.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class FechaProximaListener implements DatePickerDialog.OnDateSetListener {
	
	final FormularioEditarMantenimiento formularioMantenimiento;
	
	FechaProximaListener(FormularioEditarMantenimiento formulario) {
		this.formularioMantenimiento = formulario;
	}
	
	@Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        formularioMantenimiento.calendarFrom.set(Calendar.YEAR, year);
        // monthOfYear is zero-based, like Calendar.MONTH, so it is stored as is. For example,
        // March arrives and is stored as 2.
        formularioMantenimiento.calendarFrom.set(Calendar.MONTH, monthOfYear);
        formularioMantenimiento.calendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);   
        // Only year, month and day change; any other calendar fields keep their earlier values.
        FormularioEditarMantenimiento.updateDateFromText(formularioMantenimiento);
	}
}
