package com.telratec.topmotor.activities;

import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.Inventory;
import com.telratec.topmotor.utilities.Purchase;

/**
 * Applies the inventory result. On failure it calls AppUtils.setEnabled(false). On success it
 * calls setEnabled(true) and sets one flag for each product the list reports as purchased.
 */
final class VehicleListLicenseListener implements ActivityCallback {

    final ListadoVehiculos list;

    VehicleListLicenseListener(ListadoVehiculos listadoVehiculos) {
        list = listadoVehiculos;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

        // If list.billingHelper is null by the time the result arrives, nothing is changed, not even the
        // enabled state.
        if (list.billingHelper == null) return;

        if (result.isFailure()) {
            AppUtils.setEnabled(false);
        } else {
            AppUtils.setEnabled(true);

            // Obtencion de los productos existentes en el panel de desarrollador.
            Purchase premiumPurchase = inventory.getPurchase("topmotor_all_cars");
            // The product ids must match the store's ids exactly. A product missing from the
            // inventory gives null and is skipped.
            Purchase graphicPackPurchase = inventory.getPurchase("topmotor_graphs");
            Purchase fullVersionPurchase = inventory.getPurchase("tomotor_full_app");

            // Comprobación de que se ha adquirido algún producto sincronizando la App con la cuenta de GooglePlay.
            if (premiumPurchase != null && list.isPurchaseOwned(premiumPurchase)) {
                // Flags are only set here, never cleared, so a product that is not purchased
                // leaves any earlier flag as it was.
                AppUtils.setFlagOne();
            }
            if (graphicPackPurchase != null && list.isPurchaseOwned(graphicPackPurchase)) {
                AppUtils.setFlagTwo();
            }
            if (fullVersionPurchase != null && list.isPurchaseOwned(fullVersionPurchase)) {
                AppUtils.setFlagThree();
            }
        }
    }
}
