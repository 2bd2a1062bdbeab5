package com.telratec.topmotor.ui;

import android.content.DialogInterface;

/**
 * Cancelling deletion still rebuilds the screen through reloadActivity instead of only closing the
 * dialog.
 */
final class DeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final DeleteConfirmListener confirmListener;

	DeleteCancelListener(
			DeleteConfirmListener deleteconfirmlistener) {
		confirmListener = deleteconfirmlistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {

		confirmListener.itemListener.fragment.reloadActivity();

	}
}
