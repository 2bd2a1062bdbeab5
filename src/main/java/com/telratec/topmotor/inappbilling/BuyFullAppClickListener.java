/*
 * Buy button handler for the full-app item: each click sends a "Compras"/"BtnComprarTodo" event
 * through EasyTracker, then starts the purchase of SKU tomotor_full_app on the activity held by
 * the inventory listener.
 */
package com.telratec.topmotor.inappbilling;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

final class BuyFullAppClickListener
        implements android.view.View.OnClickListener {

    final InventoryListener inventoryListener;

    BuyFullAppClickListener(InventoryListener inventorylistener)
    {

        inventoryListener = inventorylistener;

    }

    @Override
    public final void onClick(View view)
    {

        // Only category and action are set; label and value stay null.
        MapBuilder builder = MapBuilder.createEvent("Compras","BtnComprarTodo",null, null);

        EasyTracker.getInstance(inventoryListener.activity.getApplicationContext()).send(builder.build());

        inventoryListener.activity.purchaseItem("tomotor_full_app");

    }
}
