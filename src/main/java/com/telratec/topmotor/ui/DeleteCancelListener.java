/*
 * Handles the "No" button of the delete confirmation by recreating the activity that holds
 * VehicleDetailFragment, which it reaches through the confirm and item listeners.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;

final class DeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final DeleteConfirmListener confirmListener;

	DeleteCancelListener(
			DeleteConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public final void onClick(DialogInterface dialog, int which) {

		confirmListener.itemListener.fragment.reloadActivity();

	}
}
