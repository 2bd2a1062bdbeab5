package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SecondaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FormularioSeguros form;

    SecondaryDateSetListener(FormularioSeguros form) {
        super();
        this.form = form;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth)
    {
        // 1, 2 and 5 are the Calendar fields YEAR, MONTH and DAY_OF_MONTH. DatePicker and Calendar
        // both count months from 0, so no offset is applied.
        this.form.fechaDesdeCalendar.set(1, year);
        this.form.fechaDesdeCalendar.set(2, monthOfYear);
        this.form.fechaDesdeCalendar.set(5, dayOfMonth);
        this.form.updateFechaDesde();
    }
}
