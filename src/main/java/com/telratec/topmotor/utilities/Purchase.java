package com.telratec.topmotor.utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase, read from the JSON the billing service returns.
 */
public class Purchase {

    public String itemType;
    public String orderId;
    public String sku;
    public String developerPayload;
    public String token;
    public String originalJson;
    public String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(originalJson);
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.developerPayload = o.optString("developerPayload");
        this.token = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "Purchase(type:" + itemType + "):" + originalJson;
    }
}
