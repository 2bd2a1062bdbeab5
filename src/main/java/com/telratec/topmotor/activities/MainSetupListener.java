package com.telratec.topmotor.activities;

import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.SetupFinishedListener;

/**
 * Billing setup result: success enables billing and attaches the inventory callback.
 */
final class MainSetupListener implements SetupFinishedListener {
	final MainActivity activity;
	
	MainSetupListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSetupFinished(BillingResult result) {
		if (result.isSuccess()) {
			AppUtils.setEnabled(true);
			// The callback is attached only when the billing helper already exists.
			if (activity.billingHelper != null)
				activity.billingHelper.queryInventory(activity.activityListener);
		} else
			AppUtils.setEnabled(false);
	}
}
