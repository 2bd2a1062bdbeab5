/*
 * Handles the end of billing setup for ComprobarCompras. A failed setup turns AppUtils off and
 * stops. A successful one turns it on and, if the activity has a billing helper, starts an
 * inventory query whose results go to the activity's purchase callback.
 */
package com.telratec.topmotor.activities;

import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.SetupFinishedListener;

final class BillingSetupListener implements SetupFinishedListener {
    final ComprobarCompras activity;

    BillingSetupListener(ComprobarCompras activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            AppUtils.setEnabled(false);
            return;
        }
        AppUtils.setEnabled(true);
        if (activity.billingHelper != null) {
            activity.billingHelper.queryInventory(activity.purchaseCallback);
        }
    }
}
