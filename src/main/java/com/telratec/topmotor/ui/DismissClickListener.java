/*
 * Dialog button handler whose click just dismisses the dialog that fired it; it keeps the receipts
 * fragment passed at construction.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

	DismissClickListener(ReceiptsFragment receiptsFragment) {
	    fragment = receiptsFragment;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	}

	final ReceiptsFragment fragment;
}
