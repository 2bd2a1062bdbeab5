/*
 * Click listener with an empty body: attached to a dialog button, a click only lets the dialog
 * close.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final MenuDrawerActivity owner;

    DismissClickListener(MenuDrawerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Aquí no se hace nada.
    }
}
