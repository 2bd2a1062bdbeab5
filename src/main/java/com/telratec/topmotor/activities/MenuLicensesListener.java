package com.telratec.topmotor.activities;

import android.view.View;

/**
 * Shows the licenses dialog from the side menu, then always calls menuDrawer.closeMenu(); no p.a call.
 */
final class MenuLicensesListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean refreshMenu;

    MenuLicensesListener(MenuDrawerActivity mainActivity) {
        this.activity = mainActivity;
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        activity.showLicensesDialog();
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
