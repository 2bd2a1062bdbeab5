/*
 * Click handler for the vehicles info image on the payments screen; each tap asks the activity to
 * open the vehicles description dialog.
 */
package com.telratec.topmotor.inappbilling;

import android.view.View;

final class VehiclesInfoClickListener
        implements android.view.View.OnClickListener {

    final MainActivityPagos activity;

    VehiclesInfoClickListener(MainActivityPagos mainactivitypagos)
    {

        activity = mainactivitypagos;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showVehiclesDialog();
    }
}
