package com.telratec.topmotor.activities;

import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.SetupFinishedListener;

/**
 * Billing setup result for the splash screen.
 */
final class StartScreenSetupListener implements SetupFinishedListener {
	final StartScreen screen;
	
	StartScreenSetupListener(StartScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onSetupChecked(BillingResult result) {
		if (result.isSuccess()) {
			AppUtils.setEnabled(true);
			// Without the content fragment, the inventory callback is never attached.
			if (screen.contentFragment != null)
				screen.contentFragment.setActivityCallback(screen.splashListener);
		} else
			AppUtils.setEnabled(false);
	}
}
