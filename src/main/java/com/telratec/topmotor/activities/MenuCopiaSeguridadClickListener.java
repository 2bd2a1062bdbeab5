/*
 * Handles the side-menu entry for the backup screen. On click it sends an analytics event with
 * category, action and label, starts CopiaSeguridad, finishes the menu activity and closes its
 * drawer.
 */
package com.telratec.topmotor.activities;

import android.content.Intent;
import android.view.View;

final class MenuCopiaSeguridadClickListener implements View.OnClickListener
{
    final MenuDrawerActivity actividad;

    MenuCopiaSeguridadClickListener(final MenuDrawerActivity menudraweractivity)
    {
        this.actividad = menudraweractivity;
    }

    @Override
    public final void onClick(final View v)
    {
        com.google.analytics.tracking.android.EasyTracker analyticsTracker = com.google.analytics.tracking.android.EasyTracker.getInstance(actividad.getApplicationContext());
        // The trailing null is the event value, so no number is attached to the event.
        analyticsTracker.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Menu Lateral", "Configuracion", "Copia Seguridad", null).build());

        final Intent intent = new Intent(actividad.getApplicationContext(), CopiaSeguridad.class);
        actividad.startActivity(intent);
        // Finishing takes the menu activity off the back stack, so back from the backup screen
        // does not return to it; the drawer is closed after that call.
        actividad.finish();

        actividad.menuDrawer.closeMenu();
    }
}
