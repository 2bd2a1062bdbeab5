package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Dialog button that opens the insurance form for one vehicle, passing vehicleId under the
 * "id_vehiculo" extra and the widget id under "id_widget".
 */
final class InsuranceFormDialogListener implements View.OnClickListener {
    final AlertDialogActivity activity;
    private final AlertDialog dialog;
    private final String vehicleId;

    InsuranceFormDialogListener(AlertDialogActivity activity, String vehicleId, AlertDialog dialog) {
        this.activity = activity;
        this.vehicleId = vehicleId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent insuranceFormIntent = new Intent(activity.getApplicationContext(), FormularioSeguros.class);
        insuranceFormIntent.putExtra("id_vehiculo", vehicleId);
        insuranceFormIntent.putExtra("id_widget", activity.getIntent().getIntExtra("id_widget", 0));
        activity.startActivity(insuranceFormIntent);
        // dismiss(), unlike cancel() on the tax button, fires no cancel listener; the host
        // activity finishes afterwards.
        dialog.dismiss();
        activity.finish();
    }
}
