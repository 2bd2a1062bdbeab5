/*
 * Base activity that owns the in-app billing helper and handles its callbacks. onCreate sets the
 * result to cancelled and builds the helper; onDestroy disposes it and clears the field. Setup and
 * purchase outcomes are logged and failures are shown as messages. A verified purchase of any of
 * the three known SKUs recreates the activity so that its screen is rebuilt. Activity results go
 * to the helper first, and only unhandled ones reach the superclass.
 */
package com.telratec.topmotor.inappbilling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;
import com.telratec.topmotor.utilities.Purchase;
import com.telratec.topmotor.utilities.PurchaseFinishedListener;
import com.telratec.topmotor.utilities.SetupFinishedListener;

import java.util.ArrayList;
import java.util.Iterator;

public class PurchaseActivity extends BillingFragmentActivity
        implements PurchaseFinishedListener, SetupFinishedListener
{

	/**
	 * Null before onCreate and after onDestroy, so callers check it before use.
	 */
	public com.telratec.topmotor.utilities.BillingHelper billingHelper;


	public PurchaseActivity()
    {


	}

	@Override
	public final void onSetupFinished(BillingResult billingresult)
    {

		// Success is only logged; failure is logged and the billing-failure text is shown to the
		// user.
		if(billingresult.isSuccess())
			Log.d("error", (new StringBuilder())
                    .append("In-app Billing set up")
                    .append(billingresult).toString());
		else
        {

			Log.d("error", (new StringBuilder())
                    .append("Problem setting up In-app Billing: ")
                    .append(billingresult).toString());
			String s = getResources().getString(
                    R.string.fallo_in_app_billing);
			showMessage(s);

		}


	}


	@Override
	public final void onPurchaseFinished(BillingResult billingresult, Purchase purchase)
    {

		// Success alone is not enough: the purchase must also pass the payload check in
		// isPurchaseOwned, or it is reported as a failed purchase.
		if(!billingresult.isFailure() && isPurchaseOwned(purchase))
        {

			// Each known SKU triggers recreate(), which rebuilds the activity so that onCreate
			// runs again; an owned purchase with any other SKU does nothing.
			if("topmotor_all_cars".equals(purchase.sku))
            {

				recreate();


			} else
            {


				if("topmotor_graphs".equals(purchase.sku))
                {

					recreate();

				} else
                {

					if("tomotor_full_app".equals(purchase.sku))
                    {

						recreate();

					}

				}


			}


		} else
        {

			Log.d("error", (new StringBuilder())
                    .append("Error purchasing: ")
                    .append(billingresult).toString());

			String msg = getResources().getString(
                    R.string.fallo_compra);
			showMessage(msg);

		}


	}


	// A purchase counts only if its payload matches one of the device's accounts
	public final boolean isPurchaseOwned(Purchase purchase)
    {

		// Stays false on every path unless the payload equals one of the account keys.
		boolean booleancheckData;

		if(purchase == null)
        {
			booleancheckData = false;

		}
        else
        {

			String s = purchase.developerPayload;
			// Account keys come from AppUtils for this context; a null list means no purchase
			// counts as owned.
			ArrayList arraylist = AppUtils.getAccountKeys(this);
			if(arraylist == null)
            {
				booleancheckData = false;


			} else
            {


				booleancheckData = false;
				// Any key equal to the payload makes the result true. For example, keys [a, b]
				// with payload b give true, and payload c gives false.
				Iterator iterator = arraylist.iterator();
				do
                {
					if(!iterator.hasNext())
						break;
					if(s.equals((String)iterator.next()))
						booleancheckData = true;
				} while(true);

			}

		}
        return booleancheckData;

	}

	@Override
	protected void onActivityResult(int i, int j, Intent intent)
    {

		Log.d("EntraonActivityResultFragmentPurch.Activity",
                (new StringBuilder())
                .append("onActivityResult(").append(i)
                .append(",").append(j)
                .append(",").append(intent).toString());

		if(billingHelper != null) {
			// The helper gets the first chance at the result; only results it does not recognise
			// go to the superclass.
			if(!billingHelper.handleActivityResult(i, j, intent))
            {

				super.onActivityResult(i, j, intent);

			} else
            {


				Log.d("ELseFragmentPurch.Activity", "onActivityResult handled by IABUtil.");

			}

		}

	}

	@Override
	protected void onCreate(Bundle bundle)
    {

		super.onCreate(bundle);
		setContentView(R.layout.activity_purchase);
		// Cancelled by default, so a caller that started this screen for a result gets
		// RESULT_CANCELED unless another result is set later.
		setResult(Activity.RESULT_CANCELED);
		String key = AppUtils.xorDecode("");

		// Created on every onCreate, including after recreate(), and released in onDestroy.
		billingHelper = new com.telratec.topmotor.utilities.BillingHelper(this,key);

	}

	@Override
	protected void onDestroy()
    {

		// Disposed before super.onDestroy, and the field is cleared so later callbacks see null.
		if(billingHelper != null) {
			billingHelper.dispose();
		}
		billingHelper = null;
		super.onDestroy();
	}
}
