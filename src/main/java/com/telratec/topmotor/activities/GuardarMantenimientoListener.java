/*
 * Save handler for the maintenance edit form. It reads the form inputs and the type picked in the
 * spinner, and checks the required fields. It validates distance against date unless the distance
 * matches the event's stored value. On success it updates the maintenance row and the linked
 * event, typed "M". It deletes every stored part row for this maintenance and inserts one per
 * entry in the form's selectedParts. It then sets result 16, refreshes the widget if registered
 * and finishes.
 */
package com.telratec.topmotor.activities;

import android.content.ContentValues;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.MaintenanceColumns;
import com.telratec.topmotor.data.MaintenancePartColumns;
import com.telratec.topmotor.database.MaintenanceDao;
import com.telratec.topmotor.data.model.Event;
import com.telratec.topmotor.data.model.MaintenancePart;

import java.util.ArrayList;

final class GuardarMantenimientoListener implements View.OnClickListener {
	
	final FormularioEditarMantenimiento formularioMantenimiento;
	
	/**
	 * Spinner values in the same order as typeSpinner, so the selected position indexes straight
	 * into this list.
	 */
	private final ArrayList piezas;
	private final Event mantenimiento;
	/**
	 * Used only as the last argument to checkDistanceBeforeDate.
	 */
	private final String idOriginal;
	/**
	 * Row id of the maintenance. It is joined directly into the SQL where clauses and parsed with
	 * Integer.parseInt for each part insert, so it must be an integer string.
	 */
	private final String idMantenimiento;
	
	GuardarMantenimientoListener(
			FormularioEditarMantenimiento formulario,
			ArrayList tiposPiezas, Event mantenimiento, 
			String idOriginal, String string) {
		
		this.formularioMantenimiento = formulario;
		this.piezas = tiposPiezas;
		this.mantenimiento = mantenimiento;
		this.idOriginal = idOriginal;
		this.idMantenimiento = string;
	}
	
	@Override
	public final void onClick(View v) {
		
		String nombre = formularioMantenimiento.nameInput.getText().toString();
		String lugar = formularioMantenimiento.placeInput.getText().toString();
		String distanceAvanzada = formularioMantenimiento.distanceInput.getText().toString();
		String distanceProxima = formularioMantenimiento.distanceToInput.getText().toString();
		String fechaAvanzada = formularioMantenimiento.dateInput.getText().toString();
		String observaciones = formularioMantenimiento.notesInput.getText().toString();
		String fechaProxima = formularioMantenimiento.dateFromInput.getText().toString();
		String costeTotal = formularioMantenimiento.totalInput.getText().toString();
		
		// The spinner position is used as the index into piezas, so a spinner item is expected to
		// be selected.
		int pos = formularioMantenimiento.typeSpinner.getSelectedItemPosition();
		String tipo = (String) piezas.get(pos);
		
		// Name, type, date and distance are required. Place, notes, next date, next distance and
		// total may be empty and are stored as empty strings.
		if (nombre.length() != 0 && tipo.length() != 0 && fechaAvanzada.length() != 0 && distanceAvanzada.length() != 0) {
			
			// An unchanged distance skips checkDistanceBeforeDate. If validation returns false, nothing
			// is saved and no message is shown here.
			if (distanceAvanzada.equals(String.valueOf(mantenimiento.distance)) || formularioMantenimiento.checkDistanceBeforeDate(distanceAvanzada, fechaAvanzada, idOriginal)) {
				MaintenanceDao maintenanceDao = formularioMantenimiento.maintenanceRepo;
				ContentValues values = new ContentValues();
				values.put(MaintenanceColumns.typeColumn, tipo);
				values.put(MaintenanceColumns.placeColumn, lugar);
				values.put(MaintenanceColumns.dateUntilColumn, fechaProxima);
				values.put(MaintenanceColumns.distanceUntilColumn, distanceProxima);
				// Only type, place, next date and next distance go to the maintenance table. Name,
				// notes, total, date and distance are passed to updateEvent next.
				maintenanceDao.database.update(MaintenanceColumns.tableName, values,
					MaintenanceColumns.idColumn + " = " + idMantenimiento, null);
				
				// The event is addressed by the same id and tagged "M", in the way tax events are
				// tagged "I".
				formularioMantenimiento.database.updateEvent
					(idMantenimiento, "M", nombre, observaciones, costeTotal, fechaAvanzada, distanceAvanzada);
				
				// Se borran las piezas anteriores y se insertan las actuales
				MaintenanceDao partsDao = formularioMantenimiento.maintenanceRepo;
				partsDao.database.delete(MaintenancePartColumns.tableName,
					MaintenancePartColumns.maintenanceIdColumn + " = " + idMantenimiento, null);
				
				// One insertPart call runs per selectedParts entry, duplicates included. Each uses
				// the part id and the entry's quantity, price and notes. The cast is needed
				// because selectedParts is a raw list.
				for (MaintenancePart mPar : (ArrayList<MaintenancePart>) formularioMantenimiento.selectedParts) {
					formularioMantenimiento.maintenanceRepo.insertPart(
						mPar.id, Integer.parseInt(idMantenimiento), mPar.quantity, 
						mPar.totalPrice, mPar.notes);
				}
				
				// Result 16 reaches the caller's onActivityResult once finish runs below.
				formularioMantenimiento.setResult(16);
				
				// Same widget refresh as the tax screen. It runs only when a widget id is stored
				// under "id_vehic_" plus the vehicle id, and that id must parse as an integer.
				String estructuraWidget = formularioMantenimiento.preferences.getString( "id_vehic_" + formularioMantenimiento.vehicleId, null);
	    		if (estructuraWidget != null) {
	    			String nombreVehiculo = formularioMantenimiento.settings.getMonthlyTotal(formularioMantenimiento.vehicleId);
		    		String matriculaVehiculo = formularioMantenimiento.settings.getCurrencySymbol(String.valueOf(formularioMantenimiento.vehicleId));
		        	
		    		RemoteViews remoteViews = new RemoteViews( formularioMantenimiento.getPackageName(), R.layout.widget_demo );
		        	remoteViews.setTextViewText(R.id.textView2, nombreVehiculo + matriculaVehiculo );
		    		FormularioEditarMantenimiento.updateWidget( formularioMantenimiento.getApplicationContext(), remoteViews, Integer.parseInt(estructuraWidget));
	    		}
				
				// Reached only when the distance check passes. A failed check leaves the form open
				// with nothing written.
				formularioMantenimiento.finish();
			}
		} else {
			Toast.makeText(
				formularioMantenimiento.getApplicationContext(),
				formularioMantenimiento.getResources().getString(R.string.mensaje_campos_obligatorios), 
				Toast.LENGTH_SHORT).show();
		}
	}
}
