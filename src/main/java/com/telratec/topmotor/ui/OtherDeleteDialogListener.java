/*
 * On Delete in the other-expense row dialog, shows a confirmation dialog. Its Yes button gets an
 * OtherDeleteConfirmListener with the same group and child positions, and its neutral No button
 * gets an OtherDeleteCancelListener. Both keep this listener so they can reach the fragment
 * through its parent click listener.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telratec.topmotor.R;

final class OtherDeleteDialogListener implements DialogInterface.OnClickListener {

    final OtherItemClickListener parentListener;

    private final int groupPosition;

    private final int childPosition;

    OtherDeleteDialogListener(OtherItemClickListener parentListener, int groupPosition,
            int childPosition) {
        this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Show Confirmation Mensages
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
            this.parentListener.fragment.getActivity(), R.style.AlertDialogCustom);
        // Setting Dialog Title
        alertDialog.setTitle(R.string.boton_borrar_otros);
        // Setting Dialog Message
        alertDialog.setMessage(R.string.boton_borrar_mensaje);
        // Positions are forwarded unchanged so the confirmation deletes the row that was tapped.
        alertDialog.setPositiveButton(R.string.boton_confirmacion_borrar_si,
            new OtherDeleteConfirmListener(this, this.groupPosition, this.childPosition));
        alertDialog.setNeutralButton(R.string.boton_confirmacion_borrar_no,
            new OtherDeleteCancelListener(this));

        // Showing Alert Message
        alertDialog.show();
    }
}
