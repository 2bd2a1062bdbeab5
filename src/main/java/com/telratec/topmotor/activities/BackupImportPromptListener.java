/*
 * Counts each tap on the import button as an analytics event, then passes control to the
 * activity's import confirmation, keeping only the activity it was built with.
 */
package com.telratec.topmotor.activities;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Import button. No data is read here; the import only proceeds through showImportConfirmation.
 */
final class BackupImportPromptListener implements View.OnClickListener {
    final CopiaSeguridad activity;

    BackupImportPromptListener(CopiaSeguridad activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Sent on every tap, before the confirmation is shown, whatever the user chooses next.
        EasyTracker.getInstance(activity.getApplicationContext())
                .send(MapBuilder.createEvent("Copia Seguridad", "Importar", null, null).build());
        activity.showImportConfirmation();
    }
}
