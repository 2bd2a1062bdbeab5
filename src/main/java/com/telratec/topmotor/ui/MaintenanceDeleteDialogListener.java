/*
 * Second step of a maintenance delete: on Delete in the row dialog it shows a confirmation dialog.
 * Its Yes button gets a MaintenanceDeleteConfirmListener carrying the same group and child
 * positions, and its neutral No button gets a MaintenanceDeleteCancelListener. Both hold this
 * listener and reach the fragment through it and its parent click listener.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telratec.topmotor.R;

final class MaintenanceDeleteDialogListener implements DialogInterface.OnClickListener {

    final MaintenanceItemClickListener parentListener;

    private final int childPosition;

    MaintenanceDeleteDialogListener(MaintenanceItemClickListener parentListener, int groupPosition,
            int childPosition) {
        this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    private final int groupPosition;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Mostrar mensaje de confirmacion de borrado
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
            this.parentListener.fragment.getActivity(), R.style.AlertDialogCustom);
        // Setting Dialog Title
        alertDialog.setTitle(R.string.boton_borrar_mantenimientos);
        // Setting Dialog Message
        alertDialog.setMessage(R.string.boton_borrar_mensaje);
        // Positions are passed on unchanged, so the confirm step deletes the row first tapped.
        alertDialog.setPositiveButton(R.string.boton_confirmacion_borrar_si,
            new MaintenanceDeleteConfirmListener(this, groupPosition, childPosition));
        alertDialog.setNeutralButton(R.string.boton_confirmacion_borrar_no,
            new MaintenanceDeleteCancelListener(this));

        // Showing Alert Message
        alertDialog.show();
    }
}
