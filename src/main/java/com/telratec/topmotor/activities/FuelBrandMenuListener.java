/*
 * Side-menu item that logs an analytics event, opens the ListadoMarcaCombustible screen,
 * optionally finishes the host activity and then closes the menu drawer.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

final class FuelBrandMenuListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean finishOnClick;
    private final boolean refreshMenu;

    FuelBrandMenuListener(MenuDrawerActivity mainActivity, boolean finishOnClick) {
        this.activity = mainActivity;
        this.finishOnClick = finishOnClick;
        // No other constructor or setter touches refreshMenu, so closeMenu always runs after the
        // click.
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        EasyTracker.getInstance(activity.getApplicationContext())
                .send(MapBuilder.createEvent("Menu Lateral", "Configuracion", "Marcas de combustible", null).build());
        activity.startActivity(new Intent(activity.getApplicationContext(), ListadoMarcaCombustible.class));
        // The host is finished only after the fuel-brand screen has been launched, so passing true
        // replaces the current screen instead of stacking on it.
        if (finishOnClick) {
            activity.finish();
        }
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
