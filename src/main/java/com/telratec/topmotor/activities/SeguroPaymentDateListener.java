/*
 * Applies a date picked in a DatePickerDialog to the form's fechaPagoCalendar, then has the form
 * refresh its payment-date display.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class SeguroPaymentDateListener implements DatePickerDialog.OnDateSetListener {
    final FormularioSeguros form;

    SeguroPaymentDateListener(FormularioSeguros form) {
        super();
        this.form = form;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth)
    {
        // DatePicker and Calendar both count months from 0, so no offset is applied.
        this.form.fechaPagoCalendar.set(Calendar.YEAR, year);
        this.form.fechaPagoCalendar.set(Calendar.MONTH, monthOfYear);
        this.form.fechaPagoCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // This runs only after year, month and day are all set, so the refresh reads the complete
        // picked date.
        this.form.updateFechaPago();
    }
}
