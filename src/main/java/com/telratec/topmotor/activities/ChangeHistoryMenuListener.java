/*
 * Side-menu item that logs an analytics event under "Menu Lateral"/"Informacion", shows the
 * activity's changelog dialog and then closes the menu drawer.
 */
package com.telratec.topmotor.activities;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

final class ChangeHistoryMenuListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean refreshMenu;

    ChangeHistoryMenuListener(MenuDrawerActivity mainActivity) {
        this.activity = mainActivity;
        // The only constructor fixes refreshMenu to true, so the drawer is always closed after the
        // dialog is shown.
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        EasyTracker.getInstance(activity.getApplicationContext())
                .send(MapBuilder.createEvent("Menu Lateral", "Informacion", "Historial de cambios", null).build());
        activity.showChangelogDialog();
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
