package com.telratec.topmotor.activities;

import android.content.Intent;

/**
 * Delayed fallback path that opens the vehicle list like the success path.
 */
final class PurchaseCheckRetryTask implements Runnable {
    final PurchaseCheckListener listener;

    PurchaseCheckRetryTask(PurchaseCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(listener.activity, ListadoVehiculos.class);
        intent.putExtra("id_widget", listener.activity.appWidgetId);
        listener.activity.startActivityForResult(intent, listener.activity.requestCode);
    }
}
