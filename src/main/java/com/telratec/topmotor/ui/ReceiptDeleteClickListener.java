/*
 * Opens the Yes/No confirmation dialog for one receipt. The Yes button gets a
 * ReceiptConfirmDeleteListener and the No button a ReceiptCancelDeleteListener, and both hold this
 * listener so they can reach the fragment.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telratec.topmotor.R;

/**
 * Second step of deleting: asks for confirmation before anything is removed. It passes the same
 * group and child positions on to the confirm listener.
 */
final class ReceiptDeleteClickListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible because ReceiptConfirmDeleteListener reads parent.parent.fragment through
     * it.
     */
    final ReceiptChildClickListener parent;
    private final int groupPosition;
    private final int childPosition;

    ReceiptDeleteClickListener(ReceiptChildClickListener parent, int groupPosition, int childPosition) {
        super();
        this.parent = parent;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is built on the fragment's activity with a custom style, and the which
        // argument is not used. No is a neutral button, so only Yes triggers the deletes.
        new AlertDialog.Builder(this.parent.fragment.getActivity(),
                R.style.AlertDialogCustom)
                .setTitle(R.string.boton_borrar_recibos)
                .setMessage(R.string.boton_borrar_mensaje)
                .setPositiveButton(
                        R.string.boton_confirmacion_borrar_si,
                        new ReceiptConfirmDeleteListener(this, groupPosition, childPosition))
                .setNeutralButton(
                        R.string.boton_confirmacion_borrar_no,
                        new ReceiptCancelDeleteListener(this)).show();
    }
}
