/*
 * Handles the "no" button of the delete confirmation by reaching the fragment through the listener
 * chain and rebuilding its refuel list.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;

final class CancelDeleteListener
implements DialogInterface.OnClickListener {
	final DeleteClickListener parentListener;

    CancelDeleteListener(DeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.parentListener.parentListener.fragment.reloadList();
    }
}
