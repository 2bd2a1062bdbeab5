/*
 * Stores maintenances and their parts and reads them back. insertMaintenance and insertPart write
 * rows, getPartsForMaintenance and getPartsSummary read the parts of one maintenance id, and
 * getMaintenanceEvents joins maintenances to the selected vehicle's 'M' events. open() must run
 * first, because it is the only place that assigns database.
 */
package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.EventColumns;
import com.telratec.topmotor.data.MaintenanceColumns;
import com.telratec.topmotor.data.MaintenancePartColumns;
import com.telratec.topmotor.data.model.MaintenancePart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MaintenanceDao {

	public SQLiteDatabase database;

	private DatabaseHelper helper;
	/** Shows the error toast of the query below. */
	private Context context;
	private String[] columns = {
		MaintenanceColumns.idColumn,
		MaintenanceColumns.typeColumn,
		MaintenanceColumns.placeColumn,
		MaintenanceColumns.dateUntilColumn,
		MaintenanceColumns.distanceUntilColumn
	};
	
	public MaintenanceDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * Writes one pieza_mantenimiento row linking partId to maintenanceId and returns its row id as
	 * an int, or -1 when the insert fails.
	 */
	public final int insertPart(int partId, int maintenanceId, String quantity, String price, String notes) {
		ContentValues args = new ContentValues();
		args.put(MaintenancePartColumns.partIdColumn, partId);
		args.put(MaintenancePartColumns.maintenanceIdColumn, maintenanceId);
		args.put(MaintenancePartColumns.quantityColumn, quantity);
        args.put(MaintenancePartColumns.totalPriceColumn, price);		
		args.put(MaintenancePartColumns.notesColumn, notes);
		
		return Long.valueOf(database.insert(MaintenancePartColumns.tableName, null,
				args)).intValue();
	}	
	
	/**
	 * Writes one mantenimientos row and returns its row id narrowed to int, or -1 on failure.
	 */
	public final int insertMaintenance(String type, String place, String dateUntil, String distanceUntil) {
		ContentValues args = new ContentValues();
		args.put(MaintenanceColumns.typeColumn, type);
		args.put(MaintenanceColumns.placeColumn, place);
		args.put(MaintenanceColumns.dateUntilColumn, dateUntil);
		args.put(MaintenanceColumns.distanceUntilColumn, distanceUntil);
		
		return Long
				.valueOf(database.insert(MaintenanceColumns.tableName, null, args))
				.intValue();
	}
	
	/**
	 * Builds an HTML fragment listing each part of the maintenance; the join leaves out parts with
	 * no matching piezas row, and a maintenance with no parts gives "".
	 */
	public final String getPartsSummary(String maintenanceId, String currencySymbol) {
		
		StringBuilder parts = new StringBuilder();
		
		String sql = "select p.nombre, pm.cantidad, pm.precio_total, pm.observaciones from pieza_mantenimiento pm,piezas p where pm.pieza_id=p._id "
				+ "and pm.mantenimiento_id=?";
		
		Cursor cursor = database.rawQuery(sql, new String[] { maintenanceId });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String name = cursor.getString(0);
			String quantity = cursor.getString(1);
			String price = cursor.getString(2);
			String notes = cursor.getString(3);
			
			// Example with symbol '$': rows (Filter, 2, 15, no notes) and (Oil, 1, "", 5W30) give
			// '2 x <b>Filter</b>: 15$ <br>1 x <b>Oil</b> <br>\t\t5W30'.
			parts.append(quantity).append(" x <b>").append(name).append("</b>");
			if (price != null && !"".equals(price)) {
				parts.append(": ").append(cursor.getString(2)).append(currencySymbol);
			} else {
				parts.append(" ");
			}
			 
			if (notes != null && !"".equals(notes)) {
				parts.append("<br>\t\t").append(cursor.getString(3));
			} else {
				parts.append(" ");
			}
			 
			if (!cursor.isLast()) {
				parts.append("<br>");
			}
			cursor.moveToNext();
		}
		cursor.close();
		
		return parts.toString();
	}
	
	/**
	 * Returns MaintenancePart objects for maintenance id, binding id to both the part link and the
	 * mantenimientos row, so an unknown maintenance id yields an empty list.
	 */
	public final ArrayList getPartsForMaintenance(String id) {
		ArrayList parts = new ArrayList();
		MaintenancePart part = null;
		String sql = "select pm.* from pieza_mantenimiento pm,mantenimientos m,piezas p where pm.pieza_id=p._id "
			+ "and pm.mantenimiento_id=?"
			+ " and m._id=?"; 
		
		Cursor cursor = database.rawQuery(sql, new String[] { id, id });
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			part = new MaintenancePart();
			// Reads pm.* by position, so reordering the columns of pieza_mantenimiento shifts what
			// lands in each field; position 3 is skipped.
			part.id = cursor.getInt(0);
			part.partId = cursor.getInt(1);
			part.quantity = cursor.getString(2);
			part.notes = cursor.getString(4);
			part.totalPrice = cursor.getString(5);
			
			parts.add(part);
			cursor.moveToNext();
		}
		cursor.close();

		return parts;
	}
	
	public final void open() {
		database = helper.getWritableDatabase();
	}
	
	/**
	 * Returns one HashMap per maintenance event of the selected vehicle, newest event date first
	 * and by event id descending on ties; every value is read with getString, so numbers arrive as
	 * text.
	 */
	public final List getMaintenanceEvents() {
		List events = new ArrayList();
		HashMap event;
		
		try {
			
			// Column 3 is the due date in epoch milliseconds via strftime('%s')*1000; column 4 is
			// the due distance, event distance plus distance until, e.g. 50000 + 15000 = 65000;
			// column 12 is 1 if the due date is before today, 0 if not, and null when there is no
			// due date; column 13 is the vehicle's highest event distance minus the due distance,
			// e.g. 67000 − 65000 = 2000, positive once due. The vehicle is the config value under
			// 'vehiculo_selected_id', the key setSelectedVehicle writes.
			String sql = 
				"SELECT  m." + MaintenanceColumns.idColumn
				+ ",m." + MaintenanceColumns.typeColumn
				+ ",m." + MaintenanceColumns.placeColumn
				+ ",strftime('%s', julianday(m." + MaintenanceColumns.dateUntilColumn+ "))*1000, "
	  	    	+ "(e." + EventColumns.distanceColumn + "+m." + MaintenanceColumns.distanceUntilColumn + ")" 
	  	    	+ ",strftime('%s', julianday(e." + EventColumns.dateColumn + "))*1000,e." + EventColumns.amountColumn
	  	    	+ ",e." + EventColumns.expenseTypeColumn
	  	    	+ ",e." + EventColumns.titleColumn
	  	    	+ ",e." + EventColumns.notesColumn
	  	    	+ ",e." + EventColumns.idColumn
	  	    	+ ",e." + EventColumns.distanceColumn
	  	    	+ ",(julianday(m." + MaintenanceColumns.dateUntilColumn+ ")<julianday(date('now'))) "
	  	    	+ ", ((select max(e2.distancia) from eventos e2 where e2.vehiculo_id=c.value)-("
	  	    	+ "e." + EventColumns.distanceColumn + "+m." + MaintenanceColumns.distanceUntilColumn + ")) "
	  	    	+ ", m." + MaintenanceColumns.distanceUntilColumn + " "
	  	    	+ "FROM " + MaintenanceColumns.tableName + " m"
	  	    	+ "," + EventColumns.tableName + " e"
	  	    	+ ",config c "
	  	    	+ "WHERE e." + EventColumns.expenseTypeColumn + "='M' "
	  	    	+ "and m." + MaintenanceColumns.idColumn + "=e." + EventColumns.expenseTypeIdColumn 
	  	    	+ " and c.param='vehiculo_selected_id' "
	  	    	+ "and e." + EventColumns.vehicleIdColumn + "=c.value " 	
	  	    	+ "ORDER BY e." + EventColumns.dateColumn + " desc"
	  	    	+ ",e." + EventColumns.idColumn + " desc";
           
            Cursor cursorEvents  = database.rawQuery(sql,null);

            //Recorremos el cursor hasta que no haya más registros    
            if (cursorEvents.moveToFirst()) {    

				do {
					event = new HashMap();
					
					event.put("idMantenimiento", cursorEvents.getString(0)); 
					event.put("tipo", cursorEvents.getString(1));
					event.put("lugar", cursorEvents.getString(2)); 
					event.put("fecha_hasta", cursorEvents.getString(3)); 
					event.put("distancia_hasta", cursorEvents.getString(4));  
					event.put("fecha", cursorEvents.getString(5)); 
					event.put("total", cursorEvents.getString(6)); 
					event.put("tipo_gasto", cursorEvents.getString(7)); 
					event.put("titulo", cursorEvents.getString(8)); 
					event.put("observaciones", cursorEvents.getString(9)); 
					event.put("idEvento", cursorEvents.getString(10));
					event.put("distancia", cursorEvents.getString(11));
					event.put("dif_fecha", cursorEvents.getString(12));
					event.put("dif_distancia", cursorEvents.getString(13));
					event.put("dist_hasta", cursorEvents.getString(14));
					
					events.add(event);

				} 	while (cursorEvents.moveToNext());

	        }               
	        
	        cursorEvents.close();
			
		} catch (Exception e) {
			// Any exception, such as a missing table or column, shows a toast, and the method
			// returns the events gathered before the failure, possibly none.
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show();
		}

		return events;
	}
	
}
