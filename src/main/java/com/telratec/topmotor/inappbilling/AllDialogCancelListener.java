/*
 * Back-button handler for the vehicles-and-graphs "all" info dialog; its click does nothing and
 * relies on AlertDialog closing itself after any button press.
 */
package com.telratec.topmotor.inappbilling;

import android.content.DialogInterface;

final class AllDialogCancelListener
        implements android.content.DialogInterface.OnClickListener {

    final MainActivityPagos activity;

    AllDialogCancelListener(MainActivityPagos mainactivitypagos)
    {

        activity = mainactivitypagos;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
