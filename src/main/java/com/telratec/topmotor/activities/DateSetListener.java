/*
 * Applies a date picked in a DatePickerDialog to the editing form's shared calendar, then has the
 * form redraw its date.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final FormularioEditarOtros form;

    DateSetListener(FormularioEditarOtros form) {
        this.form = form;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Month arrives zero-based, matching Calendar.MONTH, so it is stored unchanged: picking
        // March gives monthOfYear 2.
        form.calendar.set(Calendar.YEAR, year);
        form.calendar.set(Calendar.MONTH, monthOfYear);
        form.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The calendar is updated first so refreshDate reads the new year, month and day.
        form.refreshDate();
    }
}
