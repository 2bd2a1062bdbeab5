/*
 * The helper is guarded by three flags: setupDone, disposed and asyncInProgress. startSetup must
 * succeed once before queryInventory or handleActivityResult may run, and dispose ends all use.
 * queryInventory pages through owned items on a worker thread using continuation tokens, keeps
 * only purchases whose signature verifies against the app key, and posts the outcome to the
 * calling thread. handleActivityResult turns the purchase activity's result code, response code
 * and signed data into a BillingResult for purchaseListener. Codes made by the helper itself are
 * at or below -1000, and getResponseDesc maps both kinds of code to text.
 */
package com.telratec.topmotor.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Helper for in-app billing (API version 3) over the store's IInAppBillingService.
 * startSetup connects to the service; then queryInventory reads the owned items and the activity
 * launches purchases with service.getBuyIntent, whose result comes back to handleActivityResult.
 */
public class BillingHelper {

    /**
     * Response codes as the billing service reports them; only 0 counts as success in
     * BillingResult.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Helper-made codes count down from this base, which getResponseDesc uses to index its message
     * table.
     */
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    /**
     * Keys of the bundles and intents the service returns.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /**
     * Item types passed to isBillingSupported and getPurchases; purchases are queried only as
     * "inapp".
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    private static final String TAG = "BillingHelper";

    /**
     * Set only once both support checks have run in startSetup. checkSetupDone throws until then,
     * and dispose clears it.
     */
    boolean setupDone = false;
    boolean disposed = false;
    public boolean subscriptionsSupported = false;
    /**
     * Allows one async operation at a time: flagStartAsync throws while it is true, and
     * flagEndAsync clears it.
     */
    boolean asyncInProgress = false;
    String asyncOperation = "";

    public Context context;
    public IInAppBillingService service;

    /** Request code of the purchase flow in progress; handleActivityResult answers only to it. */
    public int requestCode;
    public String purchasingItemType;
    /**
     * Receives every outcome of handleActivityResult; while it is null, results are dropped.
     */
    public PurchaseFinishedListener purchaseListener;

    /** Base64 public key of the application, used to check the signature of each purchase. */
    String signatureBase64 = null;

    /**
     * Keeps the application context of ctx rather than ctx itself, and ctx must not be null.
     */
    public BillingHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
        logDebug("BillingHelper created.");
    }

    /**
     * Connects to the store's billing service and checks that in-app billing v3 is supported.
     * The listener is told the result.
     */
    public void startSetup(final SetupFinishedListener listener) {
        checkNotDisposed();
        // Setup runs once per instance; a second call throws even after a failed check, because
        // setupDone is then still false.
        if (setupDone) throw new IllegalStateException("BillingHelper is already set up.");

        logDebug("Starting in-app billing setup.");
        service = IInAppBillingService.Stub.asInterface(new InAppBillingService());
        // On this path the listener gets code 3 (Billing Unavailable) and setupDone stays false.
        if (service == null) {
            if (listener != null) {
                listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."));
            }
            return;
        }
        String packageName = context.getPackageName();
        try {
            logDebug("Checking for in-app billing 3 support.");
            // In-app billing at API version 3 is required. Any other response is passed to the
            // listener as is, and setupDone stays false.
            int response = service.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                if (listener != null) listener.onSetupFinished(new BillingResult(response,
                        "Error checking for billing v3 support."));
                subscriptionsSupported = false;
                return;
            }
            // Lack of subscription support does not fail setup; it only leaves
            // subscriptionsSupported false.
            response = service.isBillingSupported(3, packageName, ITEM_TYPE_SUBS);
            subscriptionsSupported = response == BILLING_RESPONSE_RESULT_OK;
            setupDone = true;
        } catch (RemoteException e) {
            if (listener != null) {
                listener.onSetupFinished(new BillingResult(IABHELPER_REMOTE_EXCEPTION,
                        "RemoteException while setting up in-app billing."));
            }
            e.printStackTrace();
            return;
        }
        // Success is reported only after setupDone is set, so the listener may call queryInventory
        // right away.
        if (listener != null) {
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }
    }

    /** Drops the service; the helper cannot be used afterwards. */
    public void dispose() {
        logDebug("Disposing.");
        setupDone = false;
        // Nothing resets disposed, so this instance can no longer be set up again. A query already
        // running sees it and skips its callback.
        disposed = true;
        context = null;
        service = null;
        purchaseListener = null;
    }

    public void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
    }

    /**
     * Hands the result of the purchase flow started with requestCode to purchaseListener.
     * Returns false when the result belongs to another request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        BillingResult result;
        // The request code is checked before the disposed and setup checks, so results meant for
        // other requests return false even on a disposed helper.
        if (requestCode != this.requestCode) return false;

        checkNotDisposed();
        checkSetupDone("handleActivityResult");

        // The async flag is cleared before any listener call, so a listener may start another
        // operation.
        flagEndAsync();

        // With no intent data the listener gets -1002 and a null purchase.
        if (data == null) {
            logError("Null data in IAB activity result.");
            result = new BillingResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
            if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
            return true;
        }

        // An intent without extras counts as response 0 (see getResponseCodeFromIntent).
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // Four cases follow: both codes OK; activity OK but service not OK; canceled; any other
        // result code.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            logDebug("Successful resultcode from purchase activity.");
            // Success codes with missing purchase data or signature give -1008.
            if (purchaseData == null || dataSignature == null) {
                logError("BUG: either purchaseData or dataSignature is null.");
                result = new BillingResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature");
                if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
                return true;
            }

            Purchase purchase;
            try {
                // The data is parsed before verifying so that the failure message can name the
                // sku. On a failed signature the listener still gets the parsed purchase, not
                // null.
                purchase = new Purchase(purchaseData);
                if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                    logError("Purchase signature verification FAILED for sku " + purchase.sku);
                    result = new BillingResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.sku);
                    if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, purchase);
                    return true;
                }
                logDebug("Purchase signature successfully verified.");
            } catch (JSONException e) {
                logError("Failed to parse purchase data.");
                e.printStackTrace();
                result = new BillingResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
                return true;
            }

            if (purchaseListener != null) {
                purchaseListener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            logDebug("Result code was OK but in-app billing response was not OK: " + getResponseDesc(responseCode));
            if (purchaseListener != null) {
                result = new BillingResult(responseCode, "Problem purchasing item.");
                purchaseListener.onPurchaseFinished(result, null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            logDebug("Purchase canceled - Response: " + getResponseDesc(responseCode));
            result = new BillingResult(IABHELPER_USER_CANCELLED, "User canceled.");
            if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
        } else {
            logError("Purchase failed. Result code: " + resultCode + ". Response: " + getResponseDesc(responseCode));
            result = new BillingResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
        }
        // True whenever the request code matched, whatever the outcome.
        return true;
    }

    /**
     * Reads the owned in-app items on a background thread and tells the listener on the
     * calling thread.
     */
    public void queryInventory(final ActivityCallback listener) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the callback is posted back there.
        final Handler handler = new Handler();
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // flagStartAsync throws on the calling thread if another operation runs, before any thread
        // is started.
        flagStartAsync("refresh inventory");
        final String packageName = context.getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingResult result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inventory = new Inventory();
                // Any non-OK response or exception replaces the result and nulls the inventory.
                // That includes -1003 from a failed signature, so the valid purchases read so far
                // are dropped too.
                try {
                    int response = queryPurchases(inventory, packageName);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        result = new BillingResult(response, "Error refreshing inventory (querying owned items).");
                        inventory = null;
                    }
                } catch (RemoteException e) {
                    result = new BillingResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                    inventory = null;
                } catch (JSONException e) {
                    result = new BillingResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                    inventory = null;
                }

                // The flag is cleared on the worker thread before the callback is posted.
                flagEndAsync();

                final BillingResult resultFinal = result;
                final Inventory inventoryFinal = inventory;
                // disposed is read here on the worker thread; after dispose, or with no listener,
                // nothing is posted.
                if (!disposed && listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQueryInventoryFinished(resultFinal, inventoryFinal);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fills inventory page by page and returns 0, a service code, -1001, -1002 or -1003.
     */
    int queryPurchases(Inventory inventory, String packageName) throws JSONException, RemoteException {
        logDebug("Querying owned items, item type: " + ITEM_TYPE_INAPP);
        boolean verificationFailed = false;
        String continueToken = null;

        do {
            // The service is read into a local on each page; once dispose has nulled it, the query
            // returns -1001.
            IInAppBillingService billingService = service;
            if (billingService == null) return IABHELPER_REMOTE_EXCEPTION;
            Bundle ownedItems = billingService.getPurchases(3, packageName, ITEM_TYPE_INAPP, continueToken);

            int response = getResponseCodeFromBundle(ownedItems);
            logDebug("Owned items response: " + String.valueOf(response));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("getPurchases() failed: " + getResponseDesc(response));
                return response;
            }
            // A page lacking any of the three lists gives -1002.
            if (!ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_SIGNATURE_LIST)) {
                logError("Bundle returned from getPurchases() doesn't contain required fields.");
                return IABHELPER_BAD_RESPONSE;
            }

            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);

            // The data and signature lists are paired by index, so signatureList needs at least as
            // many entries as purchaseDataList.
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                // A purchase that fails verification is skipped but the loop goes on; the failure
                // is reported only after all pages.
                if (verifyPurchase(signatureBase64, purchaseData, signature)) {
                    inventory.addPurchase(new Purchase(purchaseData));
                } else {
                    logError("Purchase signature verification **FAILED**. Not adding item.");
                    verificationFailed = true;
                }
            }

            // A null or empty token ends the loop, and a non-empty one is passed to the next
            // getPurchases call.
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));

        return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * True only when signedData carries a valid SHA1withRSA signature by the given public key.
     * With no key or no signature nothing is accepted.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // A null or empty key, data or signature is rejected before any crypto work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            // The key is Base64 decoded and read as an X.509 public key. Bad Base64, a bad key or
            // any other exception falls to the catch and returns false.
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                Log.e(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Signature verification failed: " + e);
            return false;
        }
    }

    public static String getResponseDesc(int code) {
        String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/"
                + "3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/"
                + "8:Item not owned").split("/");
        String[] iabhelperMsgs = ("0:OK/-1001:Remote exception during initialization/"
                + "-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/"
                + "-1004:Send intent failed/"
                + "-1005:User cancelled/"
                + "-1006:Unknown purchase response/"
                + "-1007:Missing token/"
                + "-1008:Unknown error/"
                + "-1009:Subscriptions not available/"
                + "-1010:Invalid consumption attempt").split("/");

        // Helper codes index the second table by base minus code; -1003 gives index 3,
        // "-1003:Purchase signature verification failed". -1011 gives index 11, which is past the
        // 11 entries, so the result is "-1011:Unknown IAB Helper Error".
        if (code <= IABHELPER_ERROR_BASE) {
            int index = IABHELPER_ERROR_BASE - code;
            if (index >= 0 && index < iabhelperMsgs.length) return iabhelperMsgs[index];
            else return String.valueOf(code) + ":Unknown IAB Helper Error";
        } else if (code < 0 || code >= iabMsgs.length) {
            return String.valueOf(code) + ":Unknown";
        } else {
            // Service codes index the first table directly; 7 gives "7:Item Already Owned".
            return iabMsgs[code];
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): billing helper is not set up.");
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * A missing code counts as OK, and a Long is narrowed to int. Any other type throws a
     * RuntimeException, which is neither RemoteException nor JSONException.
     */
    public int getResponseCodeFromBundle(Bundle b) {
        Object o = b.get(RESPONSE_CODE);
        if (o == null) {
            logDebug("Bundle with null response code, assuming OK (known issue)");
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return ((Integer) o).intValue();
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        } else {
            logError("Unexpected type for bundle response code: " + o.getClass().getName());
            throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
        }
    }

    /**
     * An intent without extras counts as OK.
     */
    int getResponseCodeFromIntent(Intent i) {
        return i.getExtras() == null ? BILLING_RESPONSE_RESULT_OK : getResponseCodeFromBundle(i.getExtras());
    }

    public void flagStartAsync(String operation) {
        if (asyncInProgress) throw new IllegalStateException("Can't start async operation ("
                + operation + ") because another async operation (" + asyncOperation + ") is in progress.");
        asyncOperation = operation;
        asyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    /**
     * Resets both fields even when nothing was in progress.
     */
    public void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    public void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public void logError(String msg) {
        Log.e(TAG, "In-app billing error: " + msg);
    }
}
