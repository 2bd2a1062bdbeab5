/*
 * Saves edits to an existing event from FormularioEditarOtros when the save view is tapped. It
 * reads five text fields, requires title, distance and date, and checks the distance through the
 * form unless it is unchanged. It then updates the event row, sets result 5, refreshes a
 * home-screen widget bound to the selected vehicle if one exists, and closes the form.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.Event;

final class SaveExpenseListener implements View.OnClickListener {
    final FormularioEditarOtros form;

    private final Event expense;
    private final String itemId;

    SaveExpenseListener(FormularioEditarOtros form, Event expense, String itemId) {
        this.form = form;
        this.expense = expense;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View v) {
        String title = form.titleEdit.getText().toString();
        String notes = form.notesEdit.getText().toString();
        String total = form.totalEdit.getText().toString();
        String distance = form.distanceEdit.getText().toString();
        String eventDate = form.dateView.getText().toString();

        // Notes and total may be empty; only title, distance and date are required.
        if (title.length() != 0 && distance.length() != 0 && eventDate.length() != 0) {
            // Distance text equal to String.valueOf(expense.distance) skips validation. If
            // checkDistanceBeforeDate fails, the form stays open with no message from here.
            if (distance.equals(String.valueOf(expense.distance)) || form.checkDistanceBeforeDate(distance, eventDate, itemId)) {
                // Both eventDate and distance are stored as the text shown in the form.
                form.database.updateEvent(itemId, "O", title, notes, total, eventDate, distance);
                // Result 5 is set before finish so the caller sees it.
                form.setResult(5);
                // Widget ids are kept in preferences by vehicle, e.g. vehicle 3 is looked up under
                // "id_vehic_3"; a missing key means no widget to update.
                String widgetId = form.preferences.getString("id_vehic_" + form.selectedVehicleId, null);
                if (widgetId != null) {
                    String monthlyTotal = form.settingsStore.getMonthlyTotal(form.selectedVehicleId);
                    String currencySymbol = form.settingsStore.getCurrencySymbol(String.valueOf(form.selectedVehicleId));
                    RemoteViews views = new RemoteViews(form.getPackageName(), R.layout.widget_demo);
                    // The widget line is the monthly total followed by the currency symbol, e.g.
                    // "120.50" and "€" give "120.50€".
                    views.setTextViewText(R.id.textView2, monthlyTotal + currencySymbol);
                    FormularioEditarOtros.updateWidget(form.getApplicationContext(), views, Integer.parseInt(widgetId));
                }
                form.finish();
            }
        } else {
            Toast.makeText(form.getApplicationContext(), R.string.mensaje_campos_obligatorios, Toast.LENGTH_SHORT).show();
        }
    }
}
