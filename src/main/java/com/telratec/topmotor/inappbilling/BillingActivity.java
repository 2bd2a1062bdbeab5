/*
 * Base activity that gives subclasses a showMessage shortcut, backed by a MessageHelper created in
 * onCreate and set to null in onDestroy.
 */
package com.telratec.topmotor.inappbilling;

import android.app.Activity;
import android.os.Bundle;

import com.telratec.topmotor.utilities.MessageHelper;

public abstract class BillingActivity extends Activity
{

    MessageHelper messageHelper;

    public BillingActivity()
    {
    }

    /**
     * Works only between onCreate and onDestroy; outside that window messageHelper is null and
     * this call throws NullPointerException.
     */
    protected final void showMessage(String message)
    {

        messageHelper.showMessage(message);

    }

    @Override
    protected void onCreate(Bundle bundle)
    {

        super.onCreate(bundle);
        messageHelper = new MessageHelper(this);

    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
        messageHelper = null;

    }
}
