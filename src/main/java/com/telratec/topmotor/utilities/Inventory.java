package com.telratec.topmotor.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases owned by the user, by sku.
 */
public class Inventory {

    Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    Inventory() {
    }

    /** Returns the purchase of this sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    void addPurchase(Purchase p) {
        purchaseMap.put(p.sku, p);
    }
}
