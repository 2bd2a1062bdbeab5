package com.telratec.topmotor.inappbilling;

import android.view.View;

import com.google.a.a.a.au;
import com.google.a.a.a.p;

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

        au builder = au.a("Compras","BtnComprarTodo",null);

        p.a(inventoryListener.activity.getApplicationContext()).a(builder.a());

        inventoryListener.activity.purchaseItem("tomotor_full_app");

    }
}
