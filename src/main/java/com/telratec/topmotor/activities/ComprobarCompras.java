/*
 * Runs an in-app purchase check for the home-screen widget that launched it. onCreate shows an
 * animated waiting screen, stores the widget id from the intent, and starts the inherited billing
 * helper with a BillingSetupListener bound to this activity. The outcome arrives in
 * onActivityResult, which passes an OK result with request code 1 back to the caller and then
 * finishes. Billing errors are silenced by the empty showBillingError override.
 */
package com.telratec.topmotor.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.inappbilling.PurchaseFlowActivity;
import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;

/**
 * Activity that checks the user's in-app purchases.
 *
 */
public class ComprobarCompras extends PurchaseFlowActivity {

    // request code checked in onActivityResult
    int requestCode = 1;

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // pass the result back to the caller
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // Only a matching request code with RESULT_OK is forwarded, together with its intent;
            // any other outcome sets no result here.
            setResult(resultCode, i);
        }
        // Runs for every request code and result, so one returned result always ends this
        // activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texto_comprobar_compras);
        final ActionBar actionBar = getActionBar();
        actionBar.setTitle(AppUtils.makeTitleSpan(getResources().getString(
                R.string.titulo_mensaje_click_vehiculos), this));

        // keep id of the widget that launched this activity
        appWidgetId = getIntent().getExtras().getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID);

        // animated check text drawable
        final Animation ani = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales both views from 90% to 100% around their centres over 1500 ms; one Animation
        // object drives the image and the text, so they move in step.
        ani.setDuration(1500);
        final ImageView img = (ImageView) findViewById(R.id.imageView1);
        final TextView texto = (TextView) findViewById(R.id.textView1);
        img.startAnimation(ani);
        texto.startAnimation(ani);

        // start check
        billingHelper.startSetup(new BillingSetupListener(this));
    }

    /**
     * No report billing error
     */
    @Override
    protected final void showBillingError() {}

    // callback for the purchase check
    ActivityCallback purchaseCallback = new PurchaseCheckListener(this);

    static int DURATION_MS = 1500;
    /**
     * Read from the launching intent in onCreate, so that intent must carry extras with the widget
     * id.
     */
    int appWidgetId;
}
