/*
 * Builds a new vehicle row from the form's text fields and its unit, currency and fuel spinners,
 * inserts it, and makes it the selected vehicle. Name and fuel code are required; when either is
 * missing a toast shows and nothing is written. The inserted row id names the vehicle photo, so
 * the temporary photo is moved only after the insert. The database helper is closed at the end on
 * both paths.
 */
package com.telratec.topmotor.activities;

import android.content.ContentValues;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.VehicleColumns;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.data.model.Currency;
import com.telratec.topmotor.data.model.MeasureUnit;
import com.telratec.topmotor.data.model.VolumeUnit;
import com.telratec.topmotor.utilities.PhotoPaths;

import java.io.File;
import java.util.ArrayList;

final class SaveVehiculoListener implements View.OnClickListener {

	private final Spinner distanceSpinner;
    private final Spinner volumeSpinner;
    private final Spinner currencySpinner;
    /**
     * Fuel code strings stored in the fuel column; an empty code counts as a missing fuel choice
     * on save.
     */
    private final ArrayList fuelCodes;
    final FormularioVehiculo form;

    SaveVehiculoListener(FormularioVehiculo formVehiculo, Spinner spinnerDistance, Spinner spinnerVolume, Spinner spinnerCurrency, ArrayList fuelCodes) {
        this.form = formVehiculo;
		this.distanceSpinner = spinnerDistance;
        this.volumeSpinner = spinnerVolume;
        this.currencySpinner = spinnerCurrency;
        this.fuelCodes = fuelCodes;
    }

    public final void onClick(View view) {
        int vehicleId;
        final String nombre = this.form.nameEdit.getText().toString();
        final String matricula = this.form.plateEdit.getText().toString();
        final String date = this.form.dateText.getText().toString();
        
        // Each spinner position indexes its list, so lists and spinners must keep the same order.
        final int pos_dist = this.distanceSpinner.getSelectedItemPosition();
        int unidad_distancia = ((MeasureUnit)this.form.distanceUnits.get(pos_dist)).id;
        final int pos_vol = this.volumeSpinner.getSelectedItemPosition();
        int unidad_volumen = ((VolumeUnit)this.form.volumeUnits.get(pos_vol)).id;
        final int pos_monet = this.currencySpinner.getSelectedItemPosition();
        int unidad_monetaria = ((Currency)this.form.currencies.get(pos_monet)).id;
        final int pos_comb = this.form.fuelSpinner.getSelectedItemPosition();
        // fuelCodes must be index-aligned with fuelSpinner.
        String combustible = (String) fuelCodes.get(pos_comb);
        
        // An empty name or an empty fuel code blocks the save; the plate and the purchase date may
        // be empty.
        if(nombre.length() == 0 || combustible.length() == 0) {
        	Toast.makeText(this.form.getApplicationContext(), R.string.mensaje_vehiculo_campo_sin_rellenar, Toast.LENGTH_SHORT).show();
        } else {
            // The helper is opened before its database handle is used for the insert below.
            this.form.databaseHelper.open();
            VehicleDao vehicleDao = this.form.databaseHelper;
            ContentValues values = new ContentValues();
            values.put(VehicleColumns.nameColumn, nombre);
            values.put(VehicleColumns.plateColumn, matricula);
            values.put(VehicleColumns.fuelColumn, combustible);
            values.put(VehicleColumns.purchaseDateColumn, date);
            values.put(VehicleColumns.measureUnitIdColumn, unidad_distancia);
            values.put(VehicleColumns.volumeUnitIdColumn, unidad_volumen);
            values.put(VehicleColumns.currencyIdColumn, unidad_monetaria);
        	// The new row id names the photo, e.g. row 12 moves the file to photoDirectory + "12.jpg".
        	vehicleId = Long.valueOf(vehicleDao.database.insert(VehicleColumns.tableName, null, values)).intValue();
        	File temp = new File(this.form.tempPhotoPath);	        					    
		    // Without a temporary photo the new vehicle gets no file in the photo directory.
		    if (temp.exists() == true) {
		    	File newName = new File(new StringBuilder(String.valueOf(PhotoPaths.photoDirectory)).append(String.valueOf(vehicleId)).append(".jpg").toString());
		    	temp.renameTo(newName);
		    }
		    
            // The new vehicle becomes the selected one, stored by its id as a string together with
            // its name.
            this.form.settingsDao.open();
            this.form.settingsDao.setSelectedVehicle(String.valueOf(vehicleId), nombre);
            this.form.analyticsTracker.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Vehiculo", "crear vehiculo", null, null).build());
        	// The result is set before finish so that the caller receives it.
        	this.form.setResult(4);
            this.form.finish();
        }
        // Runs after both branches, so the helper's underlying database is closed even when
        // validation failed and open was never called.
        this.form.databaseHelper.dbHelper.close();
    }
}
