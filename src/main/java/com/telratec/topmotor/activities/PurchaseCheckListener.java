package com.telratec.topmotor.activities;

import android.content.Intent;
import android.os.Handler;

import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.Inventory;
import com.telratec.topmotor.utilities.Purchase;

/**
 * Handles the inventory query, then opens the vehicle list, forwarding the widget id and request
 * code. On success ComprobarCompras itself stays open.
 */
final class PurchaseCheckListener implements ActivityCallback {
    final ComprobarCompras activity;

    PurchaseCheckListener(ComprobarCompras activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        // With no helper the callback stops here and no list is opened.
        if (activity.billingHelper == null) {
            return;
        }
        if (result.isFailure()) {
            // Purchases could not be read: open the vehicle list after a delay
            AppUtils.setEnabled(false);
            // On failure no purchase flag is set; after DURATION_MS the retry task opens the list.
            new Handler().postDelayed(new PurchaseCheckRetryTask(this), ComprobarCompras.DURATION_MS);
            return;
        }
        AppUtils.setEnabled(true);
        Purchase allCars = inventory.getPurchase("topmotor_all_cars");
        Purchase graphics = inventory.getPurchase("topmotor_graphs");
        Purchase fullApp = inventory.getPurchase("tomotor_full_app");
        // Each flag is set only when the purchase exists and isPurchaseOwned accepts it; none is ever
        // cleared here.
        if (allCars != null && activity.isPurchaseOwned(allCars)) {
            AppUtils.setFlagOne();
        }
        if (graphics != null && activity.isPurchaseOwned(graphics)) {
            AppUtils.setFlagTwo();
        }
        if (fullApp != null && activity.isPurchaseOwned(fullApp)) {
            AppUtils.setFlagThree();
        }
        Intent intent = new Intent(activity, ListadoVehiculos.class);
        intent.putExtra("id_widget", activity.appWidgetId);
        activity.startActivityForResult(intent, activity.requestCode);
    }
}
