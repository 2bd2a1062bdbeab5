/*
 * Saves an other-expense event from the FormularioOtros fields when the save button is clicked.
 * Title, distance and date are required, while notes and total may be empty. Without launch extras
 * the distance is checked by checkDistanceRange and any widget is found through the id_vehic_
 * preference; with extras it is checked by checkDistanceAfterDate and the widget id comes from the
 * extras. A successful save inserts the event with type "O", sets result code 4, refreshes the
 * widget text and closes the form.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;

/**
 * Listener para guardar otros
 * 
 */
final class GuardarOtrosListener implements OnClickListener {

	/** Formulario de otros */
	final FormularioOtros formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de otros
	 */
	GuardarOtrosListener(final FormularioOtros formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onClick(final View v) {

		String title = formulario.tituloEdit.getText().toString();
		String notes = formulario.observacionesEdit.getText().toString();
		String total = formulario.totalEdit.getText().toString();
		String dist = formulario.distanciaEdit.getText().toString();
		String date = formulario.fechaText.getText().toString();
		if (title.length() == 0 || dist.length() == 0 || date.length() == 0) {
			// se tienen que rellenar todos los campo obligatorios
			Toast.makeText(
					formulario.getApplicationContext(),
					formulario.getResources().getString(
							R.string.mensaje_campos_obligatorios),
					Toast.LENGTH_SHORT).show();
		} else if (formulario.extras == null) {
			// When the check returns false nothing is stored and the form stays open for
			// correction.
			boolean insert = formulario.checkDistanceRange(dist, date);
			if (insert) {
				formulario.database.insertOtherExpenseEvent(
						title, notes, total, dist, date, "O",
						formulario.selectedVehicleId);
				formulario.setResult(4);
				// A widget id is stored per vehicle under "id_vehic_" plus the vehicle id, for
				// example "id_vehic_3"; null means there is no widget to refresh for that vehicle.
				final String idWidget = formulario.preferences
						.getString(
								"id_vehic_"
										+ formulario.selectedVehicleId,
								null);
				if (idWidget != null) {

					final String marca = formulario.vehiculoStore
							.getMonthlyTotal(formulario.selectedVehicleId);
					final String modelo = formulario.vehiculoStore
							.getCurrencySymbol(String
									.valueOf(formulario.selectedVehicleId));

					RemoteViews updateViews = new RemoteViews(
							formulario.getPackageName(),
							R.layout.widget_demo);

					// The widget line is the monthly total followed directly by the currency
					// symbol.
					updateViews
							.setTextViewText(
									R.id.textView2,
									new StringBuilder(String
											.valueOf(marca))
											.append(modelo)
											.toString());
					FormularioOtros.updateWidget(
							formulario
									.getApplicationContext(),
							updateViews,
							Integer.parseInt(idWidget));
				}
				formulario.finish();
			}
		} else {
			boolean insert = formulario.checkDistanceAfterDate(dist, date, formulario.selectedVehicleId);
			if (insert) {

				formulario.database.insertOtherExpenseEvent(
						title, notes, total, dist, date, "O",
						formulario.selectedVehicleId);
				formulario.setResult(4);
				// With extras present, the widget id is taken from them instead of from
				// preferences; Bundle.getInt yields 0 if the key is absent.
				int widgetId = formulario.extras.getInt("id_widget");

				final String marca = formulario.vehiculoStore
						.getMonthlyTotal(formulario.selectedVehicleId);
				final String modelo = formulario.vehiculoStore
						.getCurrencySymbol(String
								.valueOf(formulario.selectedVehicleId));

				RemoteViews updateViews = new RemoteViews(
						formulario.getPackageName(),
						R.layout.widget_demo);
				updateViews.setTextViewText(R.id.textView2, new StringBuilder(String.valueOf(marca)).append(
						modelo).toString());

				FormularioOtros.updateWidget(
						formulario.getApplicationContext(),
						updateViews, widgetId);
				formulario.finish();
			}
		}
	}
}
