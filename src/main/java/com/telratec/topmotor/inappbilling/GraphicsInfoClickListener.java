/*
 * Click handler for the graphs info image on the payments screen; each tap asks the activity to
 * open the graphs description dialog.
 */
package com.telratec.topmotor.inappbilling;

import android.view.View;

final class GraphicsInfoClickListener
        implements android.view.View.OnClickListener {

    final MainActivityPagos activity;

    GraphicsInfoClickListener(MainActivityPagos mainactivitypagos)
    {

        activity = mainactivitypagos;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showGraphicsDialog();
    }
}
