/*
 * Copies the date picked in the dialog into the vehicle form's calendar, then refreshes the form's
 * date text from that calendar.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class VehiculoDateListener implements DatePickerDialog.OnDateSetListener {

    final FormularioVehiculo form;

    VehiculoDateListener(FormularioVehiculo formVehiculo) {
        this.form = formVehiculo;
    }

    public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // The month is zero-based.
        this.form.calendar.set(Calendar.YEAR, year);
        this.form.calendar.set(Calendar.MONTH, month);
        this.form.calendar.set(Calendar.DAY_OF_MONTH, day);
        // updateDateText is static and takes the form; it reads the calendar, so it must run after
        // all three fields are set.
        FormularioVehiculo.updateDateText(this.form);
    }
}
