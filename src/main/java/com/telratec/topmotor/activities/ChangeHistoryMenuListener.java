package com.telratec.topmotor.activities;

import android.view.View;

import com.google.a.a.a.au;
import com.google.a.a.a.p;

/**
 * Side-menu entry that shows the changelog dialog without starting or finishing any activity.
 */
final class ChangeHistoryMenuListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean refreshMenu;

    ChangeHistoryMenuListener(MenuDrawerActivity mainActivity) {
        this.activity = mainActivity;
        // Always true, so each click also calls menuDrawer.n().
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        p.a(activity.getApplicationContext())
                .a(au.a("Menu Lateral", "Informacion", "Historial de cambios").a());
        activity.showChangelogDialog();
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
