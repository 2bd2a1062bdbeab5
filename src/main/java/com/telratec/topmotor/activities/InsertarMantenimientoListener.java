/*
 * Saves a maintenance entry when the form's save button is clicked. Name, selected type, date and
 * distance are required. With no launch extras the distance is validated by checkDistanceRange,
 * and otherwise by checkDistanceAfterDate. On success it inserts the maintenance record, the event
 * that references it and one row per part in selectedPiezas, then sets result code 15, updates the
 * vehicle's widget and closes the form.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MaintenancePart;

import java.util.ArrayList;

/**
 * Listener para guardar mantenimientos
 * 
 */
final class InsertarMantenimientoListener implements OnClickListener {

	/** Formulario de mantenimientos */
	final FormularioMantenimiento formulario;

	/**
	 * Constructor
	 * 
	 * @param formulario
	 *            Formulario de mantenimientos
	 * @param opciones
	 *            Contenido del spinner
	 */
	InsertarMantenimientoListener(
			final FormularioMantenimiento formulario,
			final ArrayList opciones) {
		this.formulario = formulario;
		// opciones holds the spinner entries in display order, so the selected position indexes
		// straight into it.
		this.opciones = opciones;
	}

	/** Contenido del spinner */
	private final ArrayList opciones;

	@Override
	public void onClick(final View v) {

		String nombre = formulario.nombreEdit.getText().toString();
		String lugar = formulario.lugarEdit.getText().toString();
		String distancia = formulario.distanciaEdit.getText().toString();
		String distanciaHasta = formulario.distanciaHastaEdit.getText()
				.toString();
		String fecha = formulario.fechaEdit.getText().toString();
		String observaciones = formulario.observacionesEdit.getText()
				.toString();
		// The end date is read from fechaDesdeEdit, the field that FechaFinMantenimientoListener
		// fills and BorrarCampoListener clears.
		String fechaHasta = formulario.fechaDesdeEdit.getText().toString();
		String total = formulario.totalEdit.getText().toString();
		int id_tipo = formulario.spinnerTipos.getSelectedItemPosition();
		// An entry with empty text counts as no type chosen and fails the required-field check
		// below.
		String tipoSpinner = (String) opciones.get(id_tipo);

		if (nombre.length() == 0 || tipoSpinner.length() == 0
				|| fecha.length() == 0 || distancia.length() == 0) {
			// se tienen que rellenar todos los campo obligatorios
			Toast.makeText(
					formulario.getApplicationContext(),
					formulario.getResources().getString(
							R.string.mensaje_campos_obligatorios),
					Toast.LENGTH_SHORT).show();
		} else if (formulario.extras == null) {
			boolean insert = formulario.checkDistanceRange(distancia, fecha);
			if (insert) {
				// insertMaintenance runs first because its returned id, held in seguro, is the key
				// that the event and every part row are stored against.
				int seguro = formulario.recordStore
						.insertMaintenance(tipoSpinner, lugar,
								fechaHasta, distanciaHasta);

				formulario.database
						.insertMaintenanceEvent(nombre, observaciones, total, fecha,
								"M", formulario.selectedVehicleId,
								distancia, seguro);
				// Each part keeps the quantity, price and notes set in AnadirPiezasListener or
				// edited later; an empty list stores the maintenance with no parts.
				for (MaintenancePart pieza : ((ArrayList<MaintenancePart>) formulario.selectedPiezas)) {
					formulario.recordStore.insertPart(pieza.id,
							seguro, pieza.quantity,
							pieza.totalPrice, pieza.notes);
				}

				formulario.setResult(15);
				// Without extras, the widget id comes from the per-vehicle preference key, and a
				// null entry means no widget update.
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

					// Monthly total and currency symbol are joined with no separator, e.g.
					// "45.2" and "$" show "45.2$".
					updateViews
							.setTextViewText(
									R.id.textView2,
									new StringBuilder(String
											.valueOf(marca))
											.append(modelo)
											.toString());
					FormularioMantenimiento.updateWidget(
							formulario
									.getApplicationContext(),
							updateViews,
							Integer.parseInt(idWidget));
				}
				// The form closes only after a successful insert; a failed distance check keeps it
				// open.
				formulario.finish();
			}
		} else {
			boolean insert = formulario.checkDistanceAfterDate(distancia, fecha, formulario.selectedVehicleId);
			if (insert) {

				int seguro = formulario.recordStore
						.insertMaintenance(tipoSpinner, lugar,
								fechaHasta, distanciaHasta);

				formulario.database
						.insertMaintenanceEvent(nombre, observaciones, total, fecha,
								"M", formulario.selectedVehicleId,
								distancia, seguro);

				for (MaintenancePart pieza : ((ArrayList<MaintenancePart>) formulario.selectedPiezas)) {
					formulario.recordStore.insertPart(pieza.id,
							seguro, pieza.quantity,
							pieza.totalPrice, pieza.notes);
				}
				formulario.setResult(15);
				// With extras, the widget to refresh is named there directly, so no preference
				// lookup is made.
				int widgetId = formulario.extras
						.getInt("id_widget");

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

				FormularioMantenimiento.updateWidget(
						formulario.getApplicationContext(),
						updateViews, widgetId);
				formulario.finish();
			}
		}
	}
}
