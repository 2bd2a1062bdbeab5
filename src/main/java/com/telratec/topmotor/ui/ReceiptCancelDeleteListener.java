/*
 * Reaches the receipts fragment through parent.parent.fragment, so it relies on the delete
 * listener keeping its parent reference.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;

/**
 * Cancelling deletes nothing and only reloads the list.
 */
final class ReceiptCancelDeleteListener implements DialogInterface.OnClickListener {

    final ReceiptDeleteClickListener parent;

    ReceiptCancelDeleteListener(ReceiptDeleteClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored.
        this.parent.parent.fragment.loadReceipts();
    }
}
