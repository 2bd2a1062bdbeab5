package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Applies the date chosen in the picker to fechaHastaCalendar, then refreshes the to-date.
 */
final class SeguroDateListener implements DatePickerDialog.OnDateSetListener {

    final FormularioSeguros form;

    SeguroDateListener(FormularioSeguros seFormularioSeguros) {
        this.form = seFormularioSeguros;
    }

    public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the picker's month is
        // zero-based, like Calendar's.
        this.form.fechaHastaCalendar.set(1, year);
        this.form.fechaHastaCalendar.set(2, month);
        this.form.fechaHastaCalendar.set(5, day);
        this.form.updateFechaHasta();
    }
}
