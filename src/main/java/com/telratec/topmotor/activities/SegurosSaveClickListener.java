/*
 * Saves the insurance form for one vehicle. It reads every text field, and when both coverage
 * dates are filled it parses them with the form's dateFormat and rejects an end date before the
 * start date. Company name and payment date are required. A valid save updates the insurance
 * record and its event, sets result 12, refreshes the vehicle's widget with the monthly total if a
 * widget id is stored in preferences, and finishes the form. Both branches repeat the same save
 * steps; only the date check differs.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;

import java.text.ParseException;
import java.util.Date;

final class SegurosSaveClickListener implements View.OnClickListener
{
	/**
	 * Vehicle id given at construction and used to key the insurance and event updates; the widget
	 * lookup uses the form's selectedVehicleId instead.
	 */
	private final String idVehiculo;
	final FormularioEditarSeguros formularioSeguros;

	SegurosSaveClickListener(final FormularioEditarSeguros formularioseguros, final String id)
	{
		formularioSeguros = formularioseguros;
		idVehiculo = id;
	}

	@Override
	public final void onClick(final View view)
	{
		// Holds the compareTo result; a negative value means the end date is before the start
		// date.
		int anterior = 0;

		final String num_recibo = formularioSeguros.numeroRecibo.getText().toString();
		final String num_poliza = formularioSeguros.numeroPoliza.getText().toString();
		final String nombre_seguro = formularioSeguros.company.getText().toString();
		// Event title is the resource text, a space and the company name.
		final String titulo = formularioSeguros.getResources().getString(R.string.boton_popup_seguros) + " " + nombre_seguro;
		final String telefono_info = formularioSeguros.tfonoInfo.getText().toString();
		final String telefono_asistencia = formularioSeguros.tfonoAsistencia.getText().toString();
		final String cobertura = formularioSeguros.cobertura.getText().toString();
		final String exceso = formularioSeguros.franquicia.getText().toString();
		final String aviso = formularioSeguros.observaciones.getText().toString();
		final String importe = formularioSeguros.total.getText().toString();
		final String bonus = formularioSeguros.bonificacion.getText().toString();
		final String fecha_pago = formularioSeguros.fechaPago.getText().toString();
		final String desde = formularioSeguros.fechaDesde.getText().toString();
		final String hasta = formularioSeguros.fechaHasta.getText().toString();


		// A ParseException from either date is printed and nothing is saved, leaving the form
		// open.
		try
		{
			// The range is checked only when both dates are present; if either is empty the save
			// goes ahead with the empty text.
			if (!desde.equals("") && !hasta.equals(""))
			{
				Date dateDesde = formularioSeguros.dateFormat.parse(desde);
				Date dateHasta = formularioSeguros.dateFormat.parse(hasta);

				// If hasta is one day before desde, compareTo is negative and the error toast
				// shows; equal dates give 0 and pass.
				anterior = dateHasta.compareTo(dateDesde);

				if (anterior < 0)
				{
					Toast.makeText(formularioSeguros.getApplicationContext(), formularioSeguros.getResources().getString(R.string.mensaje_error_fecha_hasta), Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Only company name and payment date are required; the other fields may be
					// empty.
					if (nombre_seguro.length() == 0 || fecha_pago.length() == 0)
					{
						Toast.makeText(formularioSeguros.getApplicationContext(), formularioSeguros.getResources().getString(R.string.mensaje_campos_obligatorios), Toast.LENGTH_SHORT).show();
					}
					else
					{
						// The insurance record is updated first, then its event with type "S" and
						// a null last argument.
						formularioSeguros.insuranceStore.updateFull(idVehiculo, num_recibo, num_poliza, nombre_seguro, telefono_info, telefono_asistencia, cobertura, exceso, bonus, desde, hasta);
						formularioSeguros.eventStore.updateEvent(idVehiculo, "S", titulo, aviso, importe, fecha_pago, null);
						// Result code 12 tells the caller the insurance was saved.
						formularioSeguros.setResult(12);

						String id_vehic = String.valueOf(formularioSeguros.selectedVehicleId);

						// Key is "id_vehic_" plus the vehicle id; null means no widget is linked,
						// so the refresh is skipped.
						String storedWidgetId = formularioSeguros.preferences.getString("id_vehic_" + id_vehic, null);

						if (storedWidgetId != null)
						{
							String monthlyTotal = formularioSeguros.settingsStore.getMonthlyTotal(formularioSeguros.selectedVehicleId);
							String currencySymbol = formularioSeguros.settingsStore.getCurrencySymbol(String.valueOf(formularioSeguros.selectedVehicleId));

							RemoteViews remoteViews = new RemoteViews(formularioSeguros.getPackageName(), R.layout.widget_demo);
							// Monthly total and currency symbol are joined with no separator.
							remoteViews.setTextViewText(R.id.textView2, monthlyTotal + currencySymbol);

							// The stored value must be numeric text, or parseInt throws before
							// finish is reached.
							int idWidget = Integer.parseInt(storedWidgetId);

							FormularioEditarSeguros.updateWidget(formularioSeguros.getApplicationContext(), remoteViews, idWidget);
						}

						formularioSeguros.finish();
					}
				}
			}
			else
			{
				// Same required-field check and save steps as above, without the date range check.
				if (nombre_seguro.length() == 0 || fecha_pago.length() == 0)
				{
					Toast.makeText(formularioSeguros.getApplicationContext(), formularioSeguros.getResources().getString(R.string.mensaje_campos_obligatorios), Toast.LENGTH_SHORT).show();
				}
				else
				{
					formularioSeguros.insuranceStore.updateFull(idVehiculo, num_recibo, num_poliza, nombre_seguro, telefono_info, telefono_asistencia, cobertura, exceso, bonus, desde, hasta);
					formularioSeguros.eventStore.updateEvent(idVehiculo, "S", titulo, aviso, importe, fecha_pago, null);
					formularioSeguros.setResult(12);

					String id_vehic = String.valueOf(formularioSeguros.selectedVehicleId);

					String storedWidgetId = formularioSeguros.preferences.getString("id_vehic_" + id_vehic, null);

					if (storedWidgetId != null)
					{
						String monthlyTotal = formularioSeguros.settingsStore.getMonthlyTotal(formularioSeguros.selectedVehicleId);
						String currencySymbol = formularioSeguros.settingsStore.getCurrencySymbol(String.valueOf(formularioSeguros.selectedVehicleId));

						RemoteViews remoteViews = new RemoteViews(formularioSeguros.getPackageName(), R.layout.widget_demo);
						remoteViews.setTextViewText(R.id.textView2, monthlyTotal + currencySymbol);

						int idWidget = Integer.parseInt(storedWidgetId);

						FormularioEditarSeguros.updateWidget(formularioSeguros.getApplicationContext(), remoteViews, idWidget);
					}

					formularioSeguros.finish();
				}
			}
		}
		catch (ParseException pe)
		{
			// Only parse failures are caught; the form stays open with no message to the user.
			pe.printStackTrace();
		}
	}
}
