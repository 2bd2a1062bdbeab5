/*
 * Applies a date picked in a DatePickerDialog to the form's fechaDesdeCalendar, then has the form
 * refresh its from-date display.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class SeguroFromDateListener implements DatePickerDialog.OnDateSetListener {
    final FormularioSeguros form;

    SeguroFromDateListener(FormularioSeguros form) {
        super();
        this.form = form;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth)
    {
        // DatePicker and Calendar both count months from 0, so no offset is applied.
        this.form.fechaDesdeCalendar.set(Calendar.YEAR, year);
        this.form.fechaDesdeCalendar.set(Calendar.MONTH, monthOfYear);
        this.form.fechaDesdeCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // This runs only after all three fields are set, so the refresh reads the complete picked
        // date.
        this.form.updateFechaDesde();
    }
}
