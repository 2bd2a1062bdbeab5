/*
 * Side-menu item that logs an analytics event, opens the ListadoMoneda screen, optionally finishes
 * the host activity and then closes the menu drawer.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

final class CurrencyMenuListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean finishOnClick;
    private final boolean refreshMenu;

    /**
     * finishOnClick lets the caller choose whether the host activity stays on the back stack once
     * the currency screen opens.
     */
    CurrencyMenuListener(MenuDrawerActivity mainActivity, boolean finishOnClick) {
        this.activity = mainActivity;
        this.finishOnClick = finishOnClick;
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        EasyTracker.getInstance(activity.getApplicationContext())
                .send(MapBuilder.createEvent("Menu Lateral", "Configuracion", "Monedas", null).build());
        activity.startActivity(new Intent(activity.getApplicationContext(), ListadoMoneda.class));
        // finish runs after startActivity, so the new screen is already launched when this one
        // closes, and closeMenu still runs on the finishing activity.
        if (finishOnClick) {
            activity.finish();
        }
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
