package com.telratec.topmotor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.telratec.topmotor.R;

/**
 * Shows a dialog that lets the user choose the type of receipt
 * (tax or insurance) for a vehicle.
 *
 */
public class AlertDialogActivity extends Activity {
	/**
	 * Filled in onCreate from the launching intent's extras.
	 */
	private Bundle extras = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// read vehicle id for receipt from intent
		extras = getIntent().getExtras();
		// Callers must start this activity with an "id_vehiculo" extra; the same id is passed to
		// both option listeners.
		String vehiculoId = extras.getString("id_vehiculo");

		// inflate receipt type options view
		LayoutInflater factory = LayoutInflater.from(this);
		View views = factory.inflate(R.layout.popup_recibos, null);

		// build dialog
		AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.AlertDialogCustom).create();
		alertDialog.setTitle(R.string.titulo_mensaje_click_recibos);
		alertDialog.setView(views);

		// assign radiobuttons
		RadioButton taxOption = (RadioButton) views.findViewById(R.id.radioButtonImpuesto);
		// Both option listeners also get the dialog and this activity, alongside the vehicle id.
		RadioButton insuranceOption = (RadioButton) views.findViewById(R.id.radioButtonSeguro);

		// define tax-type button click behavior
		taxOption.setOnClickListener(new TaxFormDialogListener(this,vehiculoId,alertDialog));

		// define insurance-type button click behavior
		insuranceOption.setOnClickListener(new InsuranceFormDialogListener(this,vehiculoId,alertDialog));

		// define cancel button
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar",
				new DialogDismissListener(this));

		// keep dialog open when touching outside of it
		alertDialog.setCanceledOnTouchOutside(false);

		// show dialog
		alertDialog.show();
	}
}
