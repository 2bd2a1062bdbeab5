/*
 * Handles No in the other-expense delete confirmation: nothing is deleted, and the list is rebuilt
 * through the fragment two listener levels up.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;

final class OtherDeleteCancelListener implements DialogInterface.OnClickListener {

    final OtherDeleteDialogListener parentListener;

    OtherDeleteCancelListener(OtherDeleteDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Cancel pressed
        this.parentListener.parentListener.fragment.refreshList();
    }
}
