package com.telratec.topmotor.utilities;

/**
 * Called when a purchase flow has finished; purchase is null on failure.
 */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
