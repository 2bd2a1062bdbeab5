/*
 * Handles the end of billing setup for the payments screen. On failure it calls
 * AppUtils.setEnabled(false). On success it calls AppUtils.setEnabled(true) and, if the activity
 * still holds a helper, queries the inventory so the result reaches the activity's
 * inventoryListener.
 */
package com.telratec.topmotor.inappbilling;

import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;

final class BillingSetupListener
        implements com.telratec.topmotor.utilities.SetupFinishedListener {

    final MainActivityPagos activity;


    BillingSetupListener(MainActivityPagos mainactivitypagos)
    {

        activity = mainactivitypagos;
    }
    @Override
    public final void onSetupFinished(BillingResult billingresult)
    {

        if(!billingresult.isSuccess())
        {
            AppUtils.setEnabled(false);
        } else
        {
            AppUtils.setEnabled(true);
            if(activity.billingHelper != null)
                activity.billingHelper.queryInventory(activity.inventoryListener);
        }
    }

}
