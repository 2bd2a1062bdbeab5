package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Closes only the dialog; the activity stays open.
 */
final class ListadosDialogDismissListener implements DialogInterface.OnClickListener {
	final ListadosActivity activity;
	
	ListadosDialogDismissListener(ListadosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
