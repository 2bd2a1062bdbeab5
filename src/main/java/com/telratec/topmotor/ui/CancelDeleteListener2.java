package com.telratec.topmotor.ui;

import android.content.DialogInterface;

/**
 * Cancelling deletes nothing and only reloads the list.
 */
final class CancelDeleteListener2 implements DialogInterface.OnClickListener {

    final DeleteClickListener2 parent;

    CancelDeleteListener2(DeleteClickListener2 parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        this.parent.parent.fragment.loadReceipts();
    }
}
