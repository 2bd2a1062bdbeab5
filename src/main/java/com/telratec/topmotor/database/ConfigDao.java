/*
 * Reads and writes rows of the config key–value table. The constructor only fetches the helper;
 * open() must run first, because it is the only place that assigns database, which getValue and
 * setSelectedVehicle both use.
 */
package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.SettingsTable;

public final class ConfigDao {

	public SQLiteDatabase database;

	public DatabaseHelper helper;
	private String[] columns = {
		SettingsTable.paramColumn,
		SettingsTable.valueColumn 
	};

	public ConfigDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Returns the value of the first matching row, or null when no row matches; String.valueOf
	 * turns a null key into the text "null".
	 */
	public final String getValue(String key) {
		String value = null;
		String sql = "select value from config where param=?";

		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(key) });

		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			value = cursor.getString(0);
		}

		cursor.close();
		return value;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	/**
	 * Only updates the existing id and name rows; if a param row is missing, UPDATE changes
	 * nothing and no row is inserted.
	 */
	public final void setSelectedVehicle(String id, String name) {
		ContentValues idValues = new ContentValues();
		idValues.put(SettingsTable.valueColumn, id);
		database.update(SettingsTable.configTable, idValues, SettingsTable.paramColumn
				+ " = 'vehiculo_selected_id'", null);
		
		ContentValues nameValues = new ContentValues();
		nameValues.put(SettingsTable.valueColumn, name);
		database.update(SettingsTable.configTable, nameValues, SettingsTable.paramColumn
				+ " = 'vehiculo_selected_name'", null);
	}
	
}
