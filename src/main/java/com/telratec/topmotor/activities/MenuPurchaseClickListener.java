/*
 * Handles the side-menu purchase entry. It sends a "Menu Lateral" analytics event through
 * EasyTracker, starts the MainActivityPagos screen, then finishes the menu activity and closes its
 * drawer.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.inappbilling.MainActivityPagos;

final class MenuPurchaseClickListener implements View.OnClickListener {
    final MenuDrawerActivity activity;

    MenuPurchaseClickListener(MenuDrawerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view)
    {
        EasyTracker.getInstance(this.activity.getApplicationContext()).send(MapBuilder.createEvent("Menu Lateral", "Configuracion", "Compra Aplicacion", null).build());
        Intent intent = new Intent(this.activity.getApplicationContext(), MainActivityPagos.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        // closeMenu() comes after finish(), which only schedules the activity's end, so the drawer
        // reference is still usable here.
        this.activity.menuDrawer.closeMenu();
    }
}
