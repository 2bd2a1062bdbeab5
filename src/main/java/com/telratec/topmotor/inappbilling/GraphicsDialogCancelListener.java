/*
 * Back-button handler for the graphs info dialog; its click does nothing and relies on AlertDialog
 * closing itself after any button press.
 */
package com.telratec.topmotor.inappbilling;

import android.content.DialogInterface;

final class GraphicsDialogCancelListener
        implements android.content.DialogInterface.OnClickListener {

    final MainActivityPagos activity;

    GraphicsDialogCancelListener(MainActivityPagos mainactivitypagos)
    {

        activity = mainactivitypagos;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
