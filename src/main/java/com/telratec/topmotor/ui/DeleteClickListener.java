/*
 * Asks for a second confirmation when "delete" is chosen in the row dialog. The saved row
 * positions go to the listener that performs the delete, while "no" leads to the listener that
 * only reloads the list.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telratec.topmotor.R;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final ChildClickListener parentListener;
    private final int groupPosition;
    private final int childPosition;

	DeleteClickListener(ChildClickListener parentListener, int groupPosition, int childPosition) {
		this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog's context is the fragment's activity, reached through the row listener that
		// created this one.
		new AlertDialog.Builder(
                this.parentListener.fragment.getActivity(), R.style.AlertDialogCustom)
                .setTitle(R.string.boton_borrar_repostaje)
                .setMessage(R.string.boton_borrar_mensaje)
                .setPositiveButton(R.string.boton_confirmacion_borrar_si, new ConfirmDeleteListener(this, groupPosition, childPosition))
                .setNeutralButton(R.string.boton_confirmacion_borrar_no, new CancelDeleteListener(this)).show();
	}
}
