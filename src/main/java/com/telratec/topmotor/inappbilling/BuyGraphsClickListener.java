/*
 * Buy button handler for the graphs item: each click sends a "Compras"/"BtnComprarGraficas" event
 * through EasyTracker, then starts the purchase of SKU topmotor_graphs on the activity held by the
 * inventory listener.
 */
package com.telratec.topmotor.inappbilling;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

final class BuyGraphsClickListener
        implements android.view.View.OnClickListener {

    final InventoryListener inventoryListener;

    BuyGraphsClickListener(InventoryListener inventorylistener)
    {

        inventoryListener = inventorylistener;

    }

    @Override
    public final void onClick(View view)
    {

        // Only category and action are set; label and value stay null.
        MapBuilder builder = MapBuilder.createEvent("Compras","BtnComprarGraficas",null, null);

        EasyTracker.getInstance(inventoryListener.activity.getApplicationContext()).send(builder.build());

        inventoryListener.activity.purchaseItem("topmotor_graphs");

    }
}
