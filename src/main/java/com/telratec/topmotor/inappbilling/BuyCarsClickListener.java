package com.telratec.topmotor.inappbilling;

import android.view.View;

import com.google.a.a.a.au;
import com.google.a.a.a.p;

final class BuyCarsClickListener
        implements android.view.View.OnClickListener {

    final InventoryListener inventoryListener;


    BuyCarsClickListener(InventoryListener inventorylistener)
    {

        inventoryListener = inventorylistener;

    }

    @Override
    public final void onClick(View view)
    {

        au builder = au.a("Compras", "BtnComprarVehiculo", null);

        p.a(inventoryListener.activity.getApplicationContext()).a(builder.a());

        inventoryListener.activity.purchaseItem("topmotor_all_cars");

    }
}
