// Stand-in for Google Play's billing service (the store's InAppBillingService), answering as for
// a user who has bought nothing and cannot buy: billing is supported, nothing is owned, a buy
// request answers 3 (billing unavailable) with no buy intent.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InAppBillingService extends IInAppBillingService.Stub {
	private static final int RESULT_OK = 0;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;

	/**
	 * For tests only (production code never writes it): items the user owns, sku to the developer
	 * payload the purchase was made with. Empty, so nothing is owned.
	 */
	public static final Map<String, String> TEST_OWNED = new ConcurrentHashMap<String, String>();

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		if ("inapp".equals(type)) {
			for (Map.Entry<String, String> item : TEST_OWNED.entrySet()) {
				JSONObject json = new JSONObject();
				try {
					json.put("packageName", packageName);
					json.put("productId", item.getKey());
					json.put("purchaseState", 0);
					json.put("developerPayload", item.getValue());
					json.put("purchaseToken", token(packageName, item.getKey()));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				skus.add(item.getKey());
				data.add(json.toString());
				// The stand-in holds no store key, so its purchases carry no signature.
				signatures.add("");
			}
		}
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", RESULT_OK);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		result.putString("INAPP_CONTINUATION_TOKEN", null);
		return result;
	}

	private static String token(String packageName, String sku) {
		return packageName + ":" + sku;
	}
}
