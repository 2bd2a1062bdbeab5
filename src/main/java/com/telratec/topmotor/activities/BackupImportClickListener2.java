package com.telratec.topmotor.activities;

import android.view.View;

import com.google.a.a.a.au;
import com.google.a.a.a.p;

/**
 * Import button. No data is read here; the import only proceeds through showImportConfirmation.
 */
final class BackupImportClickListener2 implements View.OnClickListener {
    final CopiaSeguridad activity;

    BackupImportClickListener2(CopiaSeguridad activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        p.a(activity.getApplicationContext())
                .a(au.a("Copia Seguridad", "Importar", null).a());
        activity.showImportConfirmation();
    }
}
