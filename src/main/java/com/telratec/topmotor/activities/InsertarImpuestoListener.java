/*
 * Validates and saves a tax receipt from the FormularioImpuestos fields. When both period dates
 * are filled, they are parsed with the form's dateFormat and the end date must not be earlier than
 * the start; when either is empty, the range check is skipped. Name and payment date are required
 * on both paths. A valid save first inserts the tax type row, then the receipt event linked to its
 * id, sets result code 9, refreshes a home screen widget tied to the extras or to the vehicle, and
 * finishes the form.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;

import java.text.ParseException;
import java.util.Date;

/**
 * Listener para guardar impuestos
 * 
 */
final class InsertarImpuestoListener implements OnClickListener {

	/** Formulario de impuestos */
	final FormularioImpuestos formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de impuestos
	 */
	InsertarImpuestoListener(final FormularioImpuestos formulario) {
		this.formulario = formulario;
	}

	@Override
	public void onClick(final View v) {

		String receiptNumber = formulario.receiptNumberEdit.getText().toString();
		String name = formulario.nameEdit.getText().toString();
		String notes = formulario.notesEdit.getText().toString();
		String total = formulario.totalEdit.getText().toString();
		String paymentDate = formulario.paymentDateEdit.getText().toString();
		String fromDate = formulario.fromDateEdit.getText().toString();
		String toDate = formulario.toDateEdit.getText().toString();

		// Only the two parse calls can raise ParseException; it is caught at the end and printed,
		// and the form stays open with nothing saved and no message shown.
		try {
			if (!fromDate.equals("") && !toDate.equals("")) {
				Date from = formulario.dateFormat.parse(fromDate);
				Date to = formulario.dateFormat.parse(toDate);

				// compareTo is negative only when the end date precedes the start, so equal dates
				// pass; an end before the start shows the date error and saves nothing.
				if (to.compareTo(from) < 0) {
					Toast.makeText(
							formulario.getApplicationContext(),
							formulario.getResources().getString(
									R.string.mensaje_error_fecha_hasta),
							Toast.LENGTH_SHORT).show();

				} else {
					if (name.length() == 0 || paymentDate.length() == 0) {
						// se tienen que rellenar todos los campo obligatorios
						Toast.makeText(
								formulario.getApplicationContext(),
								formulario.getResources().getString(
										R.string.mensaje_campos_obligatorios),
								Toast.LENGTH_SHORT).show();

					} else {
						// insertPartial runs first because its returned id links the receipt event
						// to this tax type row.
						int taxTypeId = formulario.taxTypeDao.insertPartial(receiptNumber,
								fromDate, toDate);
						// The event is tagged "I" and bound to the form's vehicleId.
						formulario.taxDao.insertReceiptEvent(name, notes, total,
								paymentDate, "I", formulario.vehicleId,
								taxTypeId);

						formulario.setResult(9);
						// When extras are present, the widget id is read from them directly;
						// otherwise a widget, if any, is looked up by the vehicle key in
						// preferences.
						if (formulario.extras != null) {
							int widgetId = formulario.extras.getInt("id_widget");

							final String marca = formulario.vehicleDao
									.getMonthlyTotal(formulario.vehicleId);
							final String modelo = formulario.vehicleDao
									.getCurrencySymbol(String
											.valueOf(formulario.vehicleId));

							RemoteViews updateViews = new RemoteViews(formulario
									.getPackageName(), R.layout.widget_demo);
							// Monthly total and currency symbol are joined with no separator, e.g.
							// "45.2" and "$" give "45.2$". A null total or symbol shows as "null".
							updateViews.setTextViewText(R.id.textView2, new StringBuilder(String.valueOf(marca)).append(
									modelo).toString());

							FormularioImpuestos.updateWidget(formulario.getApplicationContext(),
									updateViews, widgetId);
						} else {
							// The stored value is a string, for example "12" under key
							// "id_vehic_5", and it is parsed to an int before the update.
							final String idWidget = formulario.preferences.getString(
									"id_vehic_"
											+ formulario.vehicleId, null);
							if (idWidget != null) {

								final String marca = formulario.vehicleDao
										.getMonthlyTotal(formulario.vehicleId);
								final String modelo = formulario.vehicleDao
										.getCurrencySymbol(String
												.valueOf(formulario.vehicleId));

								RemoteViews updateViews = new RemoteViews(formulario
										.getPackageName(), R.layout.widget_demo);

								updateViews.setTextViewText(R.id.textView2,
										new StringBuilder(String.valueOf(marca)).append(
												modelo).toString());
								FormularioImpuestos.updateWidget(formulario
										.getApplicationContext(), updateViews,
										Integer.parseInt(idWidget));
							}

						}
						// finish runs only after a complete save, so every validation failure
						// leaves the user on the form.
						formulario.finish();
					}
				}

			} else {

				if (name.length() == 0 || paymentDate.length() == 0) {
					// se tienen que rellenar todos los campo obligatorios
					Toast.makeText(
							formulario.getApplicationContext(),
							formulario.getResources().getString(
									R.string.mensaje_campos_obligatorios),
							Toast.LENGTH_SHORT).show();

				} else {
					// With one or both period dates empty, those strings are stored as given,
					// since no range check applies.
					int taxTypeId = formulario.taxTypeDao.insertPartial(receiptNumber,
							fromDate, toDate);
					formulario.taxDao.insertReceiptEvent(name, notes, total, paymentDate,
							"I", formulario.vehicleId, taxTypeId);

					formulario.setResult(9);
					// Widget handling here matches the branch with both dates.
					if (formulario.extras != null) {
						int widgetId = formulario.extras.getInt("id_widget");

						final String marca = formulario.vehicleDao
								.getMonthlyTotal(formulario.vehicleId);
						final String modelo = formulario.vehicleDao
								.getCurrencySymbol(String
										.valueOf(formulario.vehicleId));

						RemoteViews updateViews = new RemoteViews(formulario
								.getPackageName(), R.layout.widget_demo);
						updateViews.setTextViewText(R.id.textView2, new StringBuilder(String.valueOf(marca)).append(
								modelo).toString());

						FormularioImpuestos.updateWidget(formulario.getApplicationContext(),
								updateViews, widgetId);
					} else {
						final String idWidget = formulario.preferences.getString(
								"id_vehic_"
										+ formulario.vehicleId, null);
						if (idWidget != null) {

							final String marca = formulario.vehicleDao
									.getMonthlyTotal(formulario.vehicleId);
							final String modelo = formulario.vehicleDao.getCurrencySymbol(String
									.valueOf(formulario.vehicleId));

							RemoteViews updateViews = new RemoteViews(formulario
									.getPackageName(), R.layout.widget_demo);

							updateViews.setTextViewText(R.id.textView2,
									new StringBuilder(String.valueOf(marca)).append(
											modelo).toString());
							FormularioImpuestos.updateWidget(formulario.getApplicationContext(),
									updateViews, Integer.parseInt(idWidget));
						}

					}
					formulario.finish();
				}
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}

	}
}
