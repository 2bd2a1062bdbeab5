package com.telratec.topmotor.activities;

import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.Inventory;
import com.telratec.topmotor.utilities.Purchase;

final class MainInventoryListener implements ActivityCallback {
	final MainActivity activity;
	
	MainInventoryListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		// With no billing helper, nothing happens, not even the enabled flag.
		if (activity.billingHelper != null) {
			if (result.isFailure())
				AppUtils.setEnabled(false);
			else {
				AppUtils.setEnabled(true);
				Purchase purchaseOne = inventory.getPurchase("topmotor_all_cars");
				Purchase purchaseTwo = inventory.getPurchase("topmotor_graphs");
				Purchase purchaseThree = inventory.getPurchase("tomotor_full_app");

				// Nothing here clears a flag; a product that is missing or not owned simply skips
				// its setter and leaves its flag as it was.
				if (purchaseOne != null
						&& activity.isPurchaseOwned(purchaseOne))
					AppUtils.setFlagOne();
				if (purchaseTwo != null
						&& activity.isPurchaseOwned(purchaseTwo))
					AppUtils.setFlagTwo();
				if (purchaseThree != null
						&& activity.isPurchaseOwned(purchaseThree))
					AppUtils.setFlagThree();
			}
		}
	}
}
