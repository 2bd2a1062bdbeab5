/*
 * Turns an inventory query result into the state of the three purchase buttons on the payments
 * screen. Each SKU is checked in turn, and a verified purchase is recorded through an AppUtils
 * flag setter; each button is then styled from the flags as bought, buyable with a purchase click
 * handler, or left unchanged. Flags are only set here, never cleared, so ownership recorded by an
 * earlier query still counts. The full-app check runs last, so when flag three is set it overrides
 * the cars and graphs buttons and removes every click handler.
 */
package com.telratec.topmotor.inappbilling;

import android.graphics.Color;

import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.Inventory;
import com.telratec.topmotor.utilities.Purchase;

final class InventoryListener
        implements ActivityCallback {

    @Override
    public final void onQueryInventoryFinished(BillingResult billingresult, Inventory inventory)
    {

        // Without a helper, the result is ignored and the buttons keep their current state.
        if(activity.billingHelper == null) {
			return;

		}
        // On failure the user sees the no-connection text and the buttons keep whatever they
        // showed before, which at first is the checking-status label set in onCreate.
        if(billingresult.isFailure())
        {

            activity.showMessage(activity.getResources().getString(R.string.in_app_billing_sin_conexion));

            AppUtils.setEnabled(false);

        } else
        {

            AppUtils.setEnabled(true);

            Purchase purchase = inventory.getPurchase("topmotor_all_cars");
            // A null purchase means the SKU was not bought; a non-null one counts only if
            // isPurchaseOwned accepts its developer payload.
            if(purchase != null && activity.isPurchaseOwned(purchase)) {

				AppUtils.setFlagOne();
			}

            // Reads the flag rather than the local check, so ownership recorded earlier also shows
            // the button as bought.
            if(AppUtils.isFlagOne())
            {

                activity.carsButton.setText(R.string.boton_comprado);
                activity.carsButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_comprado));
                activity.carsButton.setTextSize(16);
                activity.carsButton.setTextColor(Color.BLACK);
            } else
            if(!AppUtils.isFlagThree())
            {
                // Reached only when neither the cars item nor the full app is flagged; a full-app
                // owner is styled by the last block instead.
                activity.carsButton.setOnClickListener(new BuyCarsClickListener(this));
                activity.carsButton.setText(R.string.boton_comprar);
                activity.carsButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_pagos));
                activity.carsButton.setTextColor(Color.WHITE);

            }

            // Same ownership check and styling for the graphs SKU.
            purchase = inventory.getPurchase("topmotor_graphs");
            if(purchase != null && activity.isPurchaseOwned(purchase)) {

				AppUtils.setFlagTwo();

			}

            // Graphs button: bought style if flag two is set, buy handler if neither graphs nor
            // the full app is owned.
            if(AppUtils.isFlagTwo())
            {

                activity.graphsButton.setText(R.string.boton_comprado);
                activity.graphsButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_comprado));
                activity.graphsButton.setTextColor(Color.BLACK);

            } else
            if(!AppUtils.isFlagThree())
            {
                activity.graphsButton.setOnClickListener(new BuyGraphsClickListener(this));
                activity.graphsButton.setText(R.string.boton_comprar);
                activity.graphsButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_pagos));
                activity.graphsButton.setTextColor(Color.WHITE);

            }

            // The full-app check comes last so that its branch can overwrite the cars and graphs
            // styling chosen above.
            purchase = inventory.getPurchase("tomotor_full_app");

            if(purchase != null && activity.isPurchaseOwned(purchase)) {

				AppUtils.setFlagThree();

			}

            if(AppUtils.isFlagThree())
            {

                activity.carsButton.setText(R.string.boton_adquirido);
                activity.carsButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_comprado));
                activity.carsButton.setTextColor(Color.BLACK);
                // Clearing the listener drops any buy handler attached by this query or an earlier
                // one.
                activity.carsButton.setOnClickListener(null);
                activity.graphsButton.setText(R.string.boton_adquirido);
                activity.graphsButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_comprado));
                activity.graphsButton.setTextColor(Color.BLACK);
                activity.graphsButton.setOnClickListener(null);
                activity.fullAppButton.setText(R.string.boton_comprado);
                activity.fullAppButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_comprado));
                activity.fullAppButton.setTextColor(Color.BLACK);
                activity.fullAppButton.setOnClickListener(null);

            } else
            if(AppUtils.isFlagOne() || AppUtils.isFlagTwo())
            {
                // Owning either partial item blocks the full-app offer. For example, with cars
                // bought and graphs not, cars shows bought, graphs stays buyable and the full-app
                // button shows not available.
                activity.fullAppButton.setText(R.string.boton_no_disponible);
                activity.fullAppButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_comprado));
                activity.fullAppButton.setTextColor(Color.BLACK);

            } else
            {
                // The full-app purchase is offered only here, when no item is flagged as owned.
                activity.fullAppButton.setOnClickListener(new BuyFullAppClickListener(this));
                activity.fullAppButton.setText(R.string.boton_comprar);
                activity.fullAppButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sombra_boton_pagos));
                activity.fullAppButton.setTextColor(Color.WHITE);

            }
        }
    }

    /**
     * Screen whose buttons, helper and ownership check are used above; set once in the
     * constructor.
     */
    final MainActivityPagos activity;


    InventoryListener(MainActivityPagos mainactivitypagos)
    {

        activity = mainactivitypagos;
    }
}
