/*
 * Base activity for in-app purchases. onCreate creates a BillingHelper and onDestroy disposes of
 * it, while onActivityResult offers each result to the helper first. purchaseItem checks the
 * helper's state, stores the request code, listener and item type on it, and then starts the buy
 * intent. A launch failure ends the helper's async flag and reports a failed BillingResult to the
 * same listener. A finished purchase counts only when its developer payload matches one of the
 * account keys; a known SKU then recreates the activity.
 */
package com.telratec.topmotor.inappbilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingHelper;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.Purchase;
import com.telratec.topmotor.utilities.PurchaseFinishedListener;
import com.telratec.topmotor.utilities.SetupFinishedListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Clase generica que hereda de la clase de los productos y que se construye para gestionar las compras del
 * usuario.
 *
 */
public abstract class PurchaseFlowActivity extends BillingActivity implements PurchaseFinishedListener, SetupFinishedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_purchase);
		
		// The default result is a cancel, so leaving the screen without a later setResult reports
		// RESULT_CANCELED to the caller.
		setResult(Activity.RESULT_CANCELED);
		
		billingHelper = new BillingHelper(this, AppUtils.xorDecode(""));
	}
	
	/**
	 * This is null before onCreate and after onDestroy. onActivityResult checks for that, but
	 * purchaseItem expects it to be set.
	 */
	public BillingHelper billingHelper;
	
	@Override
	protected void onDestroy() {
		if (billingHelper != null) {
			billingHelper.dispose();
		}
		billingHelper = null;
	
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("EntraonActivityResultPurch.Activity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		if (billingHelper != null) {
			// A result the helper does not claim goes on to the superclass; one it handles stops
			// here.
			if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode,resultCode,data);
			}else{
				Log.d("ElsePurch.Activity", "onActivityResult handled by IABUtil.");
			}
		}

	}
	
	
	protected void showBillingError()
	{
		showMessage(getResources().getString(R.string.fallo_in_app_billing));
	}

	
	@Override
	public void onSetupFinished(BillingResult result)
	{
        // Responde a la operacion de configuracion de compras
        if (!result.isSuccess())
        {
            // On a setup failure only a message is shown. Success needs no action here.
            showBillingError();
            return;
        }
	}
	
	/**
	 * Vuelve a montar la activity según el item que se compre
	 */
	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase purchase)
    {
        // A failed result and a purchase whose payload matches no account key both show the
        // purchase error. A null purchase also fails the ownership check.
        if (result.isFailure() || !isPurchaseOwned(purchase))
        {
            showPurchaseError();
            return;
        }
        else
        {
            // Each of the three known SKUs recreates the activity so it is rebuilt for the bought
            // item. Any other SKU leaves the screen unchanged.
            if ("topmotor_all_cars".equals(purchase.sku))
            {	
            	recreate();
            }
            else if ("topmotor_graphs".equals(purchase.sku)){
            	recreate();
            }
            else if ("tomotor_full_app".equals(purchase.sku)){
            	recreate();
            }
        }
    }

	
	/**
	 * Returns true only when purchase is non-null, the key list is non-null and the
	 * developerPayload equals one of the keys. For example, payload "k2" with keys ["k1","k2"]
	 * returns true after the second comparison.
	 */
	public final boolean isPurchaseOwned(Purchase purchase)
    {
		boolean result=false;
        
        if(purchase != null){
        	
            String compra = purchase.developerPayload;
            ArrayList<String> listaProductos = AppUtils.getAccountKeys(this);
            
            if(listaProductos != null){
            	//Vemos si el producto se ha comprado por el jugador
                Iterator iteradorCompras = listaProductos.iterator();
                // The loop stops at the first match.
                while (iteradorCompras.hasNext() && !result) {
                    String productoComprado = (String)iteradorCompras.next();
                    if (compra.equals(productoComprado)){
                        result=true;
                    }
                }
            }
        }
        
        return result;
    }
	
	protected void showPurchaseError()
	{
		showMessage(getResources().getString(R.string.fallo_compra));
	}
	
	/**
	 * El sku es el id de cada item que queremos que se compre
	 * @param sku
	 */
    protected final void purchaseItem(String sku)
    {
    	final String INAPP = "inapp";
    	final PurchaseFinishedListener listener = this;
    	final int RC_REQUEST =123;

    	// The account key goes into the buy intent as its extra data, which isPurchaseOwned later
    	// compares with the account keys through developerPayload.
    	final String extraData = AppUtils.getAccountKey(this);

    	billingHelper.checkNotDisposed();
    	billingHelper.checkSetupDone("launchPurchaseFlow");
    	// This marks an operation as in progress, so each failure exit below calls flagEndAsync
    	// before it reports.
    	billingHelper.flagStartAsync("launchPurchaseFlow");
    	
    	if (INAPP.equals("subs") && !billingHelper.subscriptionsSupported)
    	{
    		BillingResult r = new BillingResult(
    				-1009,
    				"Subscriptions are not available.");
    		billingHelper.flagEndAsync();
    		if (listener != null)
    		{
    			listener.onPurchaseFinished(r, null);
    		}
    		return;
    	}

    	try
    	{
    		billingHelper.logDebug("Constructing buy intent for " + sku + ", item type: " + INAPP);
    		Bundle buyIntentBundle = billingHelper.service.getBuyIntent(3, billingHelper.context.getPackageName(), sku, INAPP, extraData);
    		int response = billingHelper.getResponseCodeFromBundle(buyIntentBundle);

    		// Any nonzero response code aborts the purchase with a BillingResult carrying that
    		// code.
    		if (response != 0)
    		{
    			billingHelper.logError("Unable to buy item, Error response: " + BillingHelper.getResponseDesc(response));
    			billingHelper.flagEndAsync();
    			BillingResult r = new BillingResult(response, "Unable to buy item");
    			if (listener != null)
    			{
    				listener.onPurchaseFinished(r, null);
    			}
    			return;
    		}

    		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
    		billingHelper.logDebug("Launching buy intent for " + sku + ". Request code: " + RC_REQUEST);
    		// The request code, listener and item type are stored on the helper before launch, so
    		// the result arriving later can be matched to this purchase.
    		billingHelper.requestCode = RC_REQUEST;

    		billingHelper.purchaseListener = listener;
    		billingHelper.purchasingItemType = INAPP;

    		// The buy intent's IntentSender is started with request code 123, and its result comes
    		// back through onActivityResult above.
    		startIntentSenderForResult(pendingIntent.getIntentSender(),RC_REQUEST,
    				new Intent(),
    				Integer.valueOf(0).intValue(), 
    				Integer.valueOf(0).intValue(),
    				Integer.valueOf(0).intValue());
    	}
    	catch (IntentSender.SendIntentException e)
    	{
    		// A failure to send the intent, like a remote failure below, still clears the async
    		// flag and notifies the listener.
    		billingHelper.logError("SendIntentException while launching purchase flow for sku " + sku);
    		e.printStackTrace();
    		billingHelper.flagEndAsync();

    		BillingResult r = new BillingResult(-1004, "Failed to send intent.");
    		if (listener != null)
    		{
    			listener.onPurchaseFinished(r, null);
    		}
    	}
    	catch (RemoteException e)
    	{
    		billingHelper.logError("RemoteException while launching purchase flow for sku " + sku);
    		e.printStackTrace();
    		billingHelper.flagEndAsync();

    		BillingResult r = new BillingResult(BillingHelper.IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
    		if (listener != null)
    		{
    			listener.onPurchaseFinished(r, null);
    		}
    	}
    }

}
