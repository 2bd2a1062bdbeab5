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
        com.google.a.a.a.p analyticsTracker = com.google.a.a.a.p.a(actividad.getApplicationContext());
        analyticsTracker.a(com.google.a.a.a.au.a("Menu Lateral", "Configuracion", "Copia Seguridad").a());

        // Opens CopiaSeguridad and finishes this activity, so the menu screen is not left on the
        // back stack.
        final Intent intent = new Intent(actividad.getApplicationContext(), CopiaSeguridad.class);
        actividad.startActivity(intent);
        actividad.finish();

        // finish() only schedules destruction, so menuDrawer is still reachable here.
        actividad.menuDrawer.closeMenu();
    }
}
