package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.a.a.a.au;
import com.google.a.a.a.p;

/**
 * Side-menu entry for the parts list. With finishOnClick true the drawer activity finishes after
 * the launch, so Back skips it.
 */
final class PartsListMenuListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean finishOnClick;
    private final boolean refreshMenu;

    PartsListMenuListener(MenuDrawerActivity mainActivity, boolean finishOnClick) {
        this.activity = mainActivity;
        this.finishOnClick = finishOnClick;
        // Always true, so each click ends with menuDrawer.n().
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        p.a(activity.getApplicationContext())
                .a(au.a("Menu Lateral", "Configuracion", "Listado de piezas").a());
        activity.startActivity(new Intent(activity.getApplicationContext(), ListadoPiezas.class));
        if (finishOnClick) {
            activity.finish();
        }
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
