/*
 * Dialog button listener with an empty body, for buttons that only need to close the dialog. The
 * activity reference is only stored.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class EmptyClickListener implements OnClickListener {
    EmptyClickListener(MenuDrawerActivity activity) {
        parent = activity;
    }

 final MenuDrawerActivity parent;
 
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
