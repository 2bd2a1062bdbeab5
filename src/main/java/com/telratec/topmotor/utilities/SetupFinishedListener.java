package com.telratec.topmotor.utilities;

/**
 * Called when BillingHelper.startSetup has finished.
 */
public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
