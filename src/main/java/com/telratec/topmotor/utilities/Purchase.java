package com.telratec.topmotor.utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase, read from the JSON the billing service returns.
 */
public class Purchase {

    public String sku;
    public String developerPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.sku = o.optString("productId");
        this.developerPayload = o.optString("developerPayload");
    }
}
