/*
 * Side-menu item that logs an analytics event, opens the ListadoUnidadVolumen screen, optionally
 * finishes the host activity and then closes the menu drawer.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

final class VolumeUnitsMenuListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean finishOnClick;
    private final boolean refreshMenu;

    /**
     * The caller decides through finishOnClick whether the host activity is closed once the
     * volume-units screen starts, while closing the drawer is fixed on.
     */
    VolumeUnitsMenuListener(MenuDrawerActivity mainActivity, boolean finishOnClick) {
        this.activity = mainActivity;
        this.finishOnClick = finishOnClick;
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        EasyTracker.getInstance(activity.getApplicationContext())
                .send(MapBuilder.createEvent("Menu Lateral", "Configuracion", "Unidades de volumen", null).build());
        activity.startActivity(new Intent(activity.getApplicationContext(), ListadoUnidadVolumen.class));
        // finish comes after startActivity, so the volume-units screen is already queued before
        // the host closes, and closeMenu still runs afterwards.
        if (finishOnClick) {
            activity.finish();
        }
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
