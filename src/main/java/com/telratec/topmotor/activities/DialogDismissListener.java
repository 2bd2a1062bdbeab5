/*
 * Dialog button handler that dismisses the dialog and then finishes the AlertDialogActivity that
 * hosts it, so the activity closes together with its dialog.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final AlertDialogActivity activity;

    DialogDismissListener(AlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
