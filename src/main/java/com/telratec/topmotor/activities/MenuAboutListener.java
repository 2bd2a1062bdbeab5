package com.telratec.topmotor.activities;

import android.view.View;

/**
 * Shows the about dialog from the side menu, then always calls menuDrawer.closeMenu(); makes no p.a call.
 */
final class MenuAboutListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean refreshMenu;

    MenuAboutListener(MenuDrawerActivity mainActivity) {
        this.activity = mainActivity;
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        activity.showAboutDialog();
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
