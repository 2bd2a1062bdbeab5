/*
 * Handles the inventory result for StartScreen in the same steps as MainInventoryListener. A
 * failure calls AppUtils.setEnabled(false) and returns early. A success enables it, and for each
 * of the three product ids that is present and owned according to screen.isPurchaseOwned, it calls
 * the matching AppUtils flag setter.
 */
package com.telratec.topmotor.activities;

import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.Inventory;
import com.telratec.topmotor.utilities.Purchase;

final class StartScreenInventoryListener implements ActivityCallback {
	final StartScreen screen;
	
	StartScreenInventoryListener(StartScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		// Without a billing helper the result is ignored entirely.
		if (screen.billingHelper != null) {
			if (result.isFailure()) {
				AppUtils.setEnabled(false);
				return;
			}
			AppUtils.setEnabled(true);
			Purchase purchaseOne = inventory.getPurchase("topmotor_all_cars");
			Purchase purchaseTwo = inventory.getPurchase("topmotor_graphs");
			Purchase purchaseThree = inventory.getPurchase("tomotor_full_app");
			
			// Nothing here clears a flag; a missing or unowned product simply skips its setter.
			if (purchaseOne != null
					&& screen.isPurchaseOwned(purchaseOne))
				AppUtils.setFlagOne();
			if (purchaseTwo != null
					&& screen.isPurchaseOwned(purchaseTwo)) {
				AppUtils.setFlagTwo();
			}
			if (purchaseThree != null
					&& screen.isPurchaseOwned(purchaseThree))
				AppUtils.setFlagThree();
		}
	}
}
