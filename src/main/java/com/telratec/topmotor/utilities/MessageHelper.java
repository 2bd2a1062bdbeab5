package com.telratec.topmotor.utilities;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows short messages (billing errors and the like) to the user of an activity.
 */
public final class MessageHelper {

    private final Activity activity;

    public MessageHelper(Activity activity) {
        this.activity = activity;
    }

    public final Toast createMessage(String message, int duration) {
        return Toast.makeText(activity, message, duration);
    }

    public final void showMessage(String message) {
        createMessage(message, Toast.LENGTH_LONG).show();
    }
}
