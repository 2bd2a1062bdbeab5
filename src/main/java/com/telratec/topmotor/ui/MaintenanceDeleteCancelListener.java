/*
 * Handles No in the maintenance delete confirmation by reloading the maintenance list through the
 * fragment two listener levels up, deleting nothing.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;

final class MaintenanceDeleteCancelListener implements DialogInterface.OnClickListener {

    MaintenanceDeleteCancelListener(MaintenanceDeleteDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    final MaintenanceDeleteDialogListener parentListener;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        this.parentListener.parentListener.fragment.loadMaintenances();
    }
}
