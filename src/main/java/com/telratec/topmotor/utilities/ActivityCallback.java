package com.telratec.topmotor.utilities;

/**
 * Called when BillingHelper.queryInventory has finished.
 */
public interface ActivityCallback {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
