package com.telratec.topmotor.inappbilling;

import android.view.View;

import com.google.a.a.a.au;
import com.google.a.a.a.p;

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

        au builder = au.a("Compras","BtnComprarGraficas",null);

        p.a(inventoryListener.activity.getApplicationContext()).a(builder.a());

        inventoryListener.activity.purchaseItem("topmotor_graphs");

    }
}
