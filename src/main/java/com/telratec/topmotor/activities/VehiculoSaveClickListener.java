/*
 * Saves edits to an existing vehicle. It reads name, plate and purchase date, maps each spinner
 * position to a distance unit, volume unit, currency and fuel code, and shows a toast if name or
 * fuel code is empty. Otherwise it updates the vehicle row by id, moves any temporary photo to the
 * vehicle's stored photo path, sets result 5 and finishes.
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

final class VehiculoSaveClickListener implements View.OnClickListener
{
	private final String idVehiculo;
	private final Spinner distanceSpinner;
	private final Spinner volumeSpinner;
	private final Spinner currencySpinner;
	/**
	 * Fuel codes indexed by the fuel spinner's position; entries must be String.
	 */
	private final ArrayList fuelCodes;
	final FormularioEditarVehiculo formularioVehiculo;

	VehiculoSaveClickListener(final FormularioEditarVehiculo formulariovehiculo,
			                  final Spinner distancespinner, final Spinner volumespinner,
			                  final Spinner currencyspinner, final ArrayList fuelcodes,
			                  final String id)
	{
		formularioVehiculo = formulariovehiculo;
		distanceSpinner = distancespinner;
		volumeSpinner = volumespinner;
		currencySpinner = currencyspinner;
		fuelCodes = fuelcodes;
		idVehiculo = id;
	}

	@Override
	public final void onClick(final View view)
	{
		int posicion = 0;
		final String nombre = formularioVehiculo.vehicleNameEdit.getText().toString();
		final String placa = formularioVehiculo.plateEdit.getText().toString();
		final String fecha = formularioVehiculo.dateView.getText().toString();
		// Each spinner position indexes a list kept by the form, so those lists must match their
		// adapters' order. With no selection the position is -1 and get throws.
		posicion = distanceSpinner.getSelectedItemPosition();
		MeasureUnit distance = (MeasureUnit) formularioVehiculo.distances.get(posicion);
		// Unit ids are turned into strings before being stored in ContentValues.
		String iddist = (new Integer(distance.id)).toString();
		posicion = volumeSpinner.getSelectedItemPosition();
		VolumeUnit volume = (VolumeUnit) formularioVehiculo.volumes.get(posicion);
		String idvol = (new Integer(volume.id)).toString();
		posicion = currencySpinner.getSelectedItemPosition();
		Currency currency = (Currency) formularioVehiculo.currencies.get(posicion);
		String idcur = (new Integer(currency.id)).toString();
		posicion = formularioVehiculo.fuelSpinner.getSelectedItemPosition();
		// An empty fuel code counts as missing and blocks the save.
		final String combustible = (String) fuelCodes.get(posicion);

		if (nombre.length() == 0 || combustible.length() == 0)
		{
			Toast.makeText(formularioVehiculo.getApplicationContext(),
								R.string.mensaje_vehiculo_campo_sin_rellenar,
								Toast.LENGTH_SHORT)
					.show();
		}
		else
		{
			VehicleDao vehicleDao = formularioVehiculo.vehicleDao;

			final ContentValues values = new ContentValues();
			values.put(VehicleColumns.nameColumn, nombre);
			values.put(VehicleColumns.plateColumn, placa);
			values.put(VehicleColumns.fuelColumn, combustible);
			values.put(VehicleColumns.purchaseDateColumn, fecha);
			values.put(VehicleColumns.measureUnitIdColumn, iddist);
			values.put(VehicleColumns.volumeUnitIdColumn, idvol);
			values.put(VehicleColumns.currencyIdColumn, idcur);
			// Updates only the row whose id column equals idVehiculo; the number of rows changed
			// is not checked.
			vehicleDao.database.update(VehicleColumns.tableName, values,
					VehicleColumns.idColumn + " = ?", new String[] { String.valueOf(idVehiculo) });

			final File capturePhoto = new File(formularioVehiculo.tempPhotoPath);

			if (capturePhoto.exists())
			{
				// A pending capture is moved to photoDirectory plus id plus ".jpg", the path the
				// reset listener deletes.
				capturePhoto.renameTo(new File(PhotoPaths.photoDirectory + String.valueOf(idVehiculo)+ ".jpg"));

			}
			// Result code 5 tells the caller the vehicle was updated.
			formularioVehiculo.setResult(5);

			formularioVehiculo.finish();

		}
	}
}
