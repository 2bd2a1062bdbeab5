package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class VehiculoDateListener implements DatePickerDialog.OnDateSetListener {

    final FormularioVehiculo form;

    VehiculoDateListener(FormularioVehiculo formVehiculo) {
        this.form = formVehiculo;
    }

    /**
     * Applies the picked date to the form's calendar, then refreshes the date text.
     */
    public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the month is zero-based.
        this.form.calendar.set(1, year);
        this.form.calendar.set(2, month);
        this.form.calendar.set(5, day);
        FormularioVehiculo.updateDateText(this.form);
    }
}
