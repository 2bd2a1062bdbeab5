package com.telratec.topmotor.inappbilling;

import android.app.Activity;
import android.os.Bundle;

import com.telratec.topmotor.utilities.MessageHelper;

public abstract class BillingActivity extends Activity
{

    MessageHelper helper;

    public BillingActivity()
    {
    }

    protected final void showMessage(String s)
    {

        helper.showMessage(s);

    }

    @Override
    protected void onCreate(Bundle bundle)
    {

        super.onCreate(bundle);
        helper = new MessageHelper(this);

    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
        helper = null;

    }
}
