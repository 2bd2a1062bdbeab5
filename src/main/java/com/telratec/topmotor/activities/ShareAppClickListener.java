/*
 * Side-menu item that logs an analytics event and offers to share the app. It builds a plain-text
 * ACTION_SEND intent whose subject is the app-title string and whose text is the store-link
 * string. It shows the intent through a system chooser titled from resources and then closes the
 * menu drawer.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;

final class ShareAppClickListener implements View.OnClickListener {
    final MenuDrawerActivity activity;
    private final boolean refreshMenu;

    ShareAppClickListener(MenuDrawerActivity mainActivity) {
        this.activity = mainActivity;
        this.refreshMenu = true;
    }

    @Override
    public final void onClick(View view) {
        String appUrl;
        EasyTracker.getInstance(activity.getApplicationContext())
                .send(MapBuilder.createEvent("Menu Lateral", "Informacion", "Compartir", null).build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        appUrl = activity.getResources().getString(R.string.url_app_play_store);
        intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getResources().getString(R.string.titulo_app_play_store));
        intent.putExtra(Intent.EXTRA_TEXT, appUrl);
        // Wrapping the intent in createChooser makes the system show the picker every time instead
        // of using a remembered default target.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.titulo_popup_compartir)));
        // The drawer closes right after the chooser is launched, whether or not the user goes on
        // to pick a target.
        if (refreshMenu) {
            activity.menuDrawer.closeMenu();
        }
    }
}
