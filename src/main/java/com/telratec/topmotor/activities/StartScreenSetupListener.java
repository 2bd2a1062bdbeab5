/*
 * Receives the billing setup result for StartScreen and records success or failure through
 * AppUtils.setEnabled. On success it queries the inventory with screen.splashListener as the
 * callback.
 */
package com.telratec.topmotor.activities;

import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.SetupFinishedListener;

final class StartScreenSetupListener implements SetupFinishedListener {
	final StartScreen screen;
	
	StartScreenSetupListener(StartScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onSetupFinished(BillingResult result) {
		// AppUtils is enabled here, before any inventory result is known.
		if (result.isSuccess()) {
			AppUtils.setEnabled(true);
			// Without the billing helper, the inventory callback is never attached.
			if (screen.billingHelper != null)
				screen.billingHelper.queryInventory(screen.splashListener);
		} else
			AppUtils.setEnabled(false);
	}
}
