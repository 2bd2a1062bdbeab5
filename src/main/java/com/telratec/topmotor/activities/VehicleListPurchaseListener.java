/*
 * Receives the billing setup result for the vehicle list. A failure turns the app-wide enabled
 * flag off. A success turns it on and starts an inventory query that reports to the activity's
 * callback.
 */
package com.telratec.topmotor.activities;

import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.SetupFinishedListener;

final class VehicleListPurchaseListener implements SetupFinishedListener {

    final ListadoVehiculos list;

    VehicleListPurchaseListener(ListadoVehiculos list) {
        this.list = list;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {

        if (!result.isSuccess()) {
            AppUtils.setEnabled(false);
        } else {
            AppUtils.setEnabled(true);

            // The inventory query is skipped if billingHelper is null when setup finishes.
            if (list.billingHelper != null) list.billingHelper.queryInventory(list.callback);
        }
    }
}
