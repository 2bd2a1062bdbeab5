package com.telratec.topmotor.activities;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.RefuelColumns;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.data.model.Event;
import com.telratec.topmotor.data.model.FuelBrand;

/**
 * Saves edits to an existing refuel. Price and brand go to the refuel table; liters, date and
 * distance go to the event with the same record id.
 */
final class GasSaveClickListener implements View.OnClickListener
{	
	private final EditText  litersInput, priceInput, distanceInput;
	private final Spinner brandSpinner;
	private final Event event;
	private final String refuelId, eventId;
	final FormularioEditarGas gasActivity;

	GasSaveClickListener(FormularioEditarGas gasActivity, EditText  litersInput, EditText  priceInput, EditText  distanceInput, final Spinner brandSpinner, final Event event, String eventId, String refuelId)
	{
		this.gasActivity = gasActivity;
		this.litersInput = litersInput;
		this.priceInput = priceInput;
		this.distanceInput = distanceInput;
		this.brandSpinner = brandSpinner;
		this.event = event;
		this.eventId = eventId;
		this.refuelId = refuelId;
	}

	@Override
	public final void onClick (View view)
	{
		final String liters = this.litersInput.getText().toString();
		final String price = this.priceInput.getText().toString();
		final String date = this.gasActivity.dateText.getText().toString();
		final String distance = this.distanceInput.getText().toString();        
		final int brandPosition = this.brandSpinner.getSelectedItemPosition();
		// The spinner position indexes optionItems directly, so the spinner must list brands in
		// the same order.
		final FuelBrand fuelBrand = (FuelBrand) this.gasActivity.optionItems.get(brandPosition);
		final String brandId = Integer.valueOf(fuelBrand.id).toString();
		
		// All four fields are required. Otherwise only a toast is shown and the form stays open.
		if (liters.length() == 0 || price.length() == 0 || date.length() == 0 || distance.length() == 0)
		{
			Context contexto = this.gasActivity.getApplicationContext();
			Toast.makeText (contexto, R.string.mensaje_campo_sin_rellenar, Toast.LENGTH_SHORT).show();		
		}
		else if (distance.equals(String.valueOf(this.event.distance)) || this.gasActivity.checkDistanceBeforeDate(distance, date, this.eventId))
		{
			//Actualizamos el precio y la marca del repostaje
			RefuelDao refuelDao = this.gasActivity.refuelDao;
			// This point is reached if the distance text equals String.valueOf(event.distance)
			// or the check passes. The comparison is on text, so "01000" against 1000 is still
			// validated.
			ContentValues values = new ContentValues();
			values.put(RefuelColumns.unitPriceColumn, price);
			values.put(RefuelColumns.fuelBrandIdColumn, brandId);
			// The refuel row and the event are both updated by the same refuelId.
			refuelDao.database.update(RefuelColumns.tableName, values, RefuelColumns.idColumn + " = " + this.refuelId, null);
			this.gasActivity.database.updateEvent(this.refuelId, "R", null, null, liters, date, distance);		   
		
			//Indicamos que ha habido un cambio en Gasolina
			this.gasActivity.setResult(3);
		
			//Actualizamos el Widget del Vehiculo.
			String widgetId = this.gasActivity.preferences.getString("id_vehic_"+this.gasActivity.vehicleId, null);
			// The widget is refreshed only if a widget id was stored under "id_vehic_" plus the
			// vehicle id. It is stored as text and parsed here.
			if (widgetId != null)
			{
				//Obtenemos el coste del vehiculo.
				String currency = this.gasActivity.settingsDao.getCurrencySymbol(this.gasActivity.vehicleId);
				String gasCost = this.gasActivity.settingsDao.getMonthlyTotal(String.valueOf(this.gasActivity.vehicleId));
				// The currency is joined directly to the amount with no space, e.g. "$" and
				// "45.20" give "$45.20".
				String gasString = currency + gasCost;
						
				RemoteViews views = new RemoteViews(this.gasActivity.getPackageName(), R.layout.widget_demo);
		    	views.setTextViewText(R.id.textView2, gasString);
		    	
		    	FormularioEditarGas.updateWidget(this.gasActivity.getApplicationContext(), views, Integer.parseInt(widgetId));
	    	}  	
			
			// The form closes only after a successful save. After a failed check it stays open
			// with the check's toast.
			this.gasActivity.finish();
		}
	}	
}
