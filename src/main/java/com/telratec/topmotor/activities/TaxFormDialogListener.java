package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Dialog button that opens the tax form for one vehicle, passing vehicleId under the "id_vehiculo"
 * extra and the widget id under "id_widget".
 */
final class TaxFormDialogListener implements View.OnClickListener {
    final AlertDialogActivity activity;
    private final AlertDialog dialog;
    private final String vehicleId;

    TaxFormDialogListener(AlertDialogActivity activity, String vehicleId, AlertDialog dialog) {
        this.activity = activity;
        this.vehicleId = vehicleId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent taxFormIntent = new Intent(activity.getApplicationContext(), FormularioImpuestos.class);
        taxFormIntent.putExtra("id_vehiculo", vehicleId);
        taxFormIntent.putExtra("id_widget", activity.getIntent().getIntExtra("id_widget", 0));
        activity.startActivity(taxFormIntent);
        // cancel() also runs any cancel listener set on the dialog before dismissing it; the host
        // activity then closes.
        dialog.cancel();
        activity.finish();
    }
}
