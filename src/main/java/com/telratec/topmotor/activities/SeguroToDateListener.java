package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Applies the date chosen in the picker to fechaHastaCalendar, then refreshes the to-date.
 */
final class SeguroToDateListener implements DatePickerDialog.OnDateSetListener {

    final FormularioSeguros form;

    SeguroToDateListener(FormularioSeguros formularioSeguros) {
        this.form = formularioSeguros;
    }

    public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // The picker's month is zero-based, like Calendar's.
        this.form.fechaHastaCalendar.set(Calendar.YEAR, year);
        this.form.fechaHastaCalendar.set(Calendar.MONTH, month);
        this.form.fechaHastaCalendar.set(Calendar.DAY_OF_MONTH, day);
        this.form.updateFechaHasta();
    }
}
