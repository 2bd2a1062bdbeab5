/*
 * Payments screen with three purchasable items (all cars, graphs, full app), each with an info
 * image that opens a full-screen description dialog and a buy button. onCreate starts billing
 * setup with a BillingSetupListener, wires the images and shows every button with a
 * checking-status label. On successful setup, the inventory result goes to inventoryListener,
 * which sets the final button states. Back navigation, the hardware back key and the action bar
 * home item all go to MainActivity and finish this screen, and Google Analytics is told of
 * activity start and stop.
 */
package com.telratec.topmotor.inappbilling;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.MainActivity;
import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingResult;

public class MainActivityPagos extends PurchaseFlowActivity {

    private ImageView vehiclesImage;
    private ImageView graphicsImage;
    private ImageView allImage;
    /**
     * Package-visible so InventoryListener can restyle the buttons and attach buy handlers; they
     * are assigned in onCreate and stay null before it runs.
     */
    Button carsButton;
    Button graphsButton;
    Button fullAppButton;

    @Override
    public void onBackPressed() {

        // Starts MainActivity explicitly and then finishes this screen, so back always lands on
        // the main screen.
        Intent intent = new Intent(MainActivityPagos.this,
                MainActivity.class);
        startActivity(intent);
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.texto_compra_app);

        ActionBar actionBar = getActionBar();

        actionBar.setTitle(AppUtils.makeTitleSpan(getResources()
                .getString(R.string.action_bar_compras_app), this));

        actionBar.setDisplayHomeAsUpEnabled(true);

        // billingHelper comes from the superclass chain and must already exist here or this
        // throws; the setup outcome goes to BillingSetupListener.
        billingHelper.startSetup(new BillingSetupListener(this));

        // Each info image opens the description dialog for its item.
        vehiclesImage = (ImageView) findViewById(R.id.imageView1);
        vehiclesImage.setOnClickListener(new VehiclesInfoClickListener(this));
        graphicsImage = (ImageView) findViewById(R.id.ImageView01);
        graphicsImage.setOnClickListener(new GraphicsInfoClickListener(this));
        allImage = (ImageView) findViewById(R.id.ImageView02);
        allImage.setOnClickListener(new AllInfoClickListener(this));
        carsButton = (Button) findViewById(R.id.button1);
        // Placeholder label until the inventory result or a billing error restyles the button.
        carsButton.setText(R.string.boton_comprobar_estado);
        carsButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.sombra_boton_pagos));
        carsButton.setTextColor(Color.WHITE);
        graphsButton = (Button) findViewById(R.id.Button01);
        graphsButton.setText(R.string.boton_comprobar_estado);
        graphsButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.sombra_boton_pagos));
        graphsButton.setTextColor(Color.WHITE);
        fullAppButton = (Button) findViewById(R.id.Button02);
        fullAppButton.setText(R.string.boton_comprobar_estado);
        fullAppButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.sombra_boton_pagos));
        fullAppButton.setTextColor(Color.WHITE);

	}


	@Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu resource is inflated; returning true only asks the framework to display the
        // menu.
        super.onCreateOptionsMenu(menu);

        return true;

    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {

        // The back key goes through onBackPressed so it takes the same return-to-MainActivity
        // path.
        switch (keycode) {

            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;

        }

        return false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts as handled; only item ids not listed below give false.
        boolean handled = true;
        int id = item.getItemId();

        switch (id) {

            // The action bar up arrow, enabled in onCreate, behaves like back.
            case android.R.id.home:
                onBackPressed();
                break;
            // Ids 0 to 4 are plain numeric item ids; each shows a short toast except 1, which is
            // consumed without feedback.
            case 0:

                Toast.makeText(this, "Has pulsado el Item 1 del Action Bar",
                        Toast.LENGTH_SHORT).show();
                break;

            case 1:
                break;

            case 2:

                Toast.makeText(this, "Has pulsado el Item 3 del Action Bar",
                        Toast.LENGTH_SHORT).show();
                break;

            case 3:

                Toast.makeText(this, "Has pulsado el Item 4 del Action Bar",
                        Toast.LENGTH_SHORT).show();
                break;

            case 4:

                Toast.makeText(this, "Has pulsado el Item 5 del Action Bar",
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                handled = false;
                break;

        }

        return handled;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports activity start to Google Analytics; paired with activityStop in onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        EasyTracker.getInstance(this).activityStop(this);

        super.onStop();
    }

	/**
	 * Shows the billing-failure text as a long toast and puts all three buttons in the grey
	 * not-available style; no click handlers are added here.
	 */
	@Override
    protected final void showBillingError()
    {
		String s = getResources().getString(R.string.fallo_in_app_billing);
		messageHelper.createMessage(s, Toast.LENGTH_LONG).show();
        carsButton.setText(R.string.boton_no_disponible);
        carsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sombra_boton_comprado));
        carsButton.setTextColor(Color.BLACK);
        graphsButton.setText(R.string.boton_no_disponible);
        graphsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sombra_boton_comprado));
        graphsButton.setTextColor(Color.BLACK);
        fullAppButton.setText(R.string.boton_no_disponible);
        fullAppButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sombra_boton_comprado));
        fullAppButton.setTextColor(Color.BLACK);

    }

	/**
	 * Only failure is acted on: every button is marked unavailable through showBillingError, and
	 * success needs nothing here.
	 */
	@Override
    public final void onSetupFinished(BillingResult billingresult)
    {

		if(!billingresult.isSuccess()) {

			showBillingError();

		}


	}

	/**
	 * Shows the generic purchase-failure text through showMessage.
	 */
	@Override
    protected final void showPurchaseError()
    {

		String s = getResources().getString(R.string.fallo_compra);
		showMessage(s);

	}

    /**
     * Builds the graphs info dialog from its layout, fills textView5 with HTML-rendered text from
     * a string resource, adds a back button and stretches the window to full screen.
     */
    public final void showGraphicsDialog()
    {

        View view = LayoutInflater.from(this).inflate(R.layout.texto_popup_compras_in_app_graficas, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.titulo_compra_graficas);
        builder.setView(view);
        AlertDialog alertdialog = builder.create();
        ((TextView)view.findViewById(R.id.textView5)).setText(Html.fromHtml(getResources().getString(R.string.texto_alta_graficas)));
        alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_volver), new GraphicsDialogCancelListener(this));
        alertdialog.show();
        // Resized after show() so that the match-parent size applies to the dialog window once it
        // is on screen.
        alertdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }


    /**
     * Same pattern as showGraphicsDialog, using the vehicles layout and title, with no text filled
     * in from code.
     */
    public final void showVehiclesDialog()
    {

        View view = LayoutInflater.from(this).inflate(R.layout.texto_popup_compras_in_app_vehiculos, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.titulo_compra_vehiculos);
        builder.setView(view);
        AlertDialog alertdialog = builder.create();
        alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_volver), new VehiclesDialogCancelListener(this));
        alertdialog.show();
        alertdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }


	/**
	 * Full-app info dialog; same pattern, filling textView3 with HTML-rendered text.
	 */
	public final void showAllDialog()
    {

        View view = LayoutInflater.from(this).inflate(R.layout.texto_popup_compras_in_app_todo, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.titulo_compra_todo);
        builder.setView(view);
        AlertDialog alertdialog = builder.create();
        ((TextView)view.findViewById(R.id.textView3)).setText(Html.fromHtml(getResources().getString(R.string.texto_alta_graficas)));
        alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_volver), new AllDialogCancelListener(this));
        alertdialog.show();
        alertdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }


	/**
	 * Built with this activity when the instance is created; BillingSetupListener passes it to
	 * queryInventory, so inventory results restyle this screen's buttons.
	 */
	ActivityCallback inventoryListener = new InventoryListener(this);
}
