package com.telratec.topmotor.inappbilling;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telratec.topmotor.utilities.MessageHelper;

public abstract class BillingFragmentActivity extends FragmentActivity
{

    private MessageHelper helper;

    public BillingFragmentActivity()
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
