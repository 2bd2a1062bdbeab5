/*
 * Click handler for the full-app info image on the payments screen; each tap asks the activity to
 * open the full-app description dialog.
 */
package com.telratec.topmotor.inappbilling;

import android.view.View;

final class AllInfoClickListener
        implements android.view.View.OnClickListener {

    final MainActivityPagos activity;

    AllInfoClickListener(MainActivityPagos mainactivitypagos)
    {

        activity = mainactivitypagos;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showAllDialog();
    }
}
