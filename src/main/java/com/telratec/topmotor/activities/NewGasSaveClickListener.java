/*
 * Saves a new refuel from the gas form. It reads price, date, total and kilometres, resolves the
 * fuel brand from the spinner, and shows a toast if any text field is empty. Otherwise it
 * validates the distance, writes a price row through refuelDao and a refuel record through the
 * form's database, sets result 2, refreshes the home-screen widget showing the vehicle's monthly
 * total if one is known, and finishes. When the form was opened with extras it takes the widget id
 * from them; without extras it looks the id up in preferences.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.FuelBrand;
import com.telratec.topmotor.utilities.AppUtils;

final class NewGasSaveClickListener implements View.OnClickListener
{
	final FormularioGas formularioGas;
	/**
	 * Spinner whose selected position picks the entry in formularioGas.fuelBrands.
	 */
	private final Spinner spinnerTipo;

	NewGasSaveClickListener(final FormularioGas formulariogas, final Spinner spinnertipo)
	{
		this.formularioGas = formulariogas;
    	this.spinnerTipo = spinnertipo;
    }

    @Override
	public final void onClick(final View view)
	{
    	final String precio = formularioGas.pricePerLiterEdit.getText().toString();
    	final String fecha = formularioGas.dateView.getText().toString();
    	final String total = formularioGas.totalEdit.getText().toString();
    	final String kilometros = formularioGas.kilometersEdit.getText().toString();

    	// With nothing selected the position is -1 and the list lookup below throws.
    	int posicion = spinnerTipo.getSelectedItemPosition();
    	// The spinner position indexes formularioGas.fuelBrands, whose entries must be FuelBrand
    	// objects in adapter order.
    	final FuelBrand fuelBrand = (FuelBrand) formularioGas.fuelBrands.get(posicion);
    	final int brandId = fuelBrand.id;

    	// The brand is resolved before this check, so a bad spinner position fails even when
    	// fields are blank.
    	if (fecha.length() == 0 || precio.length() == 0 || total.length() == 0 || kilometros.length() == 0)
        {
        	Toast.makeText(formularioGas.getApplicationContext(), formularioGas.getResources().getString(R.string.mensaje_campo_sin_rellenar), Toast.LENGTH_SHORT).show();
        }
        else
        {
        	// Extras carry the id of the widget to refresh
        	if (formularioGas.extras != null)
        	{
        		// If the distance check fails nothing is saved and the form stays open.
        		if (formularioGas.checkDistanceAfterDate(kilometros, fecha, formularioGas.vehicleId))
        		{
                	// The refuel DAO is opened before inserting; the id it returns links the price
                	// row to the refuel record written next.
                	formularioGas.refuelDao.open();

                	int refuelId = formularioGas.refuelDao.insertRefuel(precio, brandId);

					// Day of week is derived from the date text and stored with the record.
					int dayOfWeek = AppUtils.getDayOfWeek(fecha);

                	// The literal "R" is stored as the record's type code.
                	formularioGas.database.insertRefuel(fecha, total, kilometros, "R", refuelId, formularioGas.vehicleId, dayOfWeek);
                	// Result code 2 tells the calling activity a refuel was added.
                	formularioGas.setResult(2);

                	// Bundle.getInt returns 0 if "id_widget" is missing.
                	int widgetId = formularioGas.extras.getInt("id_widget");

					String monthlyTotal = formularioGas.vehicleDao.getMonthlyTotal(formularioGas.vehicleId);
					String currencySymbol = formularioGas.vehicleDao.getCurrencySymbol(String.valueOf(formularioGas.vehicleId));

					RemoteViews remoteViews = new RemoteViews(formularioGas.getPackageName(), R.layout.widget_demo);
					// Total and symbol are joined with no separator: "45.20" and "€" give
					// "45.20€".
					remoteViews.setTextViewText(R.id.textView2, monthlyTotal + currencySymbol);

					FormularioGas.updateWidget(formularioGas.getApplicationContext(), remoteViews, widgetId);

                	formularioGas.finish();
        		}
        	}
	       	else
	       	{
	       		if (formularioGas.checkDistanceRange(kilometros, fecha))
	       		{
	           		formularioGas.refuelDao.open();

                	int refuelId = formularioGas.refuelDao.insertRefuel(precio, brandId);

					int dayOfWeek = AppUtils.getDayOfWeek(fecha);

                	formularioGas.database.insertRefuel(fecha, total, kilometros, "R", refuelId, formularioGas.vehicleId, dayOfWeek);
                	formularioGas.setResult(2);

					String id_vehic = String.valueOf(formularioGas.vehicleId);

					// Key is "id_vehic_" plus the vehicle id, so vehicle 7 gives "id_vehic_7";
					// null means no widget is linked and the update is skipped.
					String storedWidgetId = formularioGas.preferences.getString("id_vehic_" + id_vehic, null);

					if (storedWidgetId != null)
					{
						String monthlyTotal = formularioGas.vehicleDao.getMonthlyTotal(formularioGas.vehicleId);
						String currencySymbol = formularioGas.vehicleDao.getCurrencySymbol(String.valueOf(formularioGas.vehicleId));

						RemoteViews remoteViews = new RemoteViews(formularioGas.getPackageName(), R.layout.widget_demo);
						remoteViews.setTextViewText(R.id.textView2, monthlyTotal + currencySymbol);

						// The stored value must be numeric text, or parseInt throws before finish
						// is reached.
						int widgetId = Integer.parseInt(storedWidgetId);

						FormularioGas.updateWidget(formularioGas.getApplicationContext(), remoteViews, widgetId);
					}

					formularioGas.finish();
	           	}
	       	}
        }
    }
}
