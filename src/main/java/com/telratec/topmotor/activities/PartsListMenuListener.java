/*
 * Side-menu item that logs an analytics event, opens the ListadoPiezas screen, optionally finishes
 * the host activity and then closes the menu drawer.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

final class PartsListMenuListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean finishOnClick;
    private final boolean refreshMenu;

    PartsListMenuListener(MenuDrawerActivity mainActivity, boolean finishOnClick) {
        this.activity = mainActivity;
        this.finishOnClick = finishOnClick;
        // refreshMenu is always true here, so the drawer is closed on every click whatever
        // finishOnClick is.
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        EasyTracker.getInstance(activity.getApplicationContext())
                .send(MapBuilder.createEvent("Menu Lateral", "Configuracion", "Listado de piezas", null).build());
        activity.startActivity(new Intent(activity.getApplicationContext(), ListadoPiezas.class));
        // With finishOnClick true, the host leaves the back stack after launching the parts
        // screen, so Back from that screen does not return to it.
        if (finishOnClick) {
            activity.finish();
        }
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
