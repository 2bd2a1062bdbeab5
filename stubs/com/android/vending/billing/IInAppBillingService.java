// Stand-in for Google Play's in-app billing service interface (com.android.vending.billing.
// IInAppBillingService, API version 3). Its Stub only serves a service in the same process
// (InAppBillingService, the store's stand-in); nothing crosses processes.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
	/** 0 when the store bills items of this type for this API version. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/** RESPONSE_CODE and, when 0, BUY_INTENT (the PendingIntent of the store's buy screen). */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	/** RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST
	 *  and INAPP_CONTINUATION_TOKEN. */
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	/** The service side: a Binder that is the service. */
	abstract class Stub extends Binder implements IInAppBillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder handed over on binding; null for a binder of another process. */
		public static IInAppBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
