/*
 * Base support FragmentActivity that offers showMessage through a private MessageHelper, which
 * lives from onCreate until onDestroy; subclasses can reach the helper only through this method.
 */
package com.telratec.topmotor.inappbilling;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telratec.topmotor.utilities.MessageHelper;

public abstract class BillingFragmentActivity extends FragmentActivity
{

    private MessageHelper messageHelper;

    public BillingFragmentActivity()
    {
    }

    /**
     * Valid only between onCreate and onDestroy; before or after, messageHelper is null and this
     * throws NullPointerException.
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
