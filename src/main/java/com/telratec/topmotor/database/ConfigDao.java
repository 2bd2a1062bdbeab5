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
	 * Returns null when no row has this param. If several rows match, only the first value is
	 * read. open() must run first.
	 */
	public final String getValue(String key) {
		String value = null;
		String table = "select value from config where param=?";

		Cursor acCurFoo = database.rawQuery(table, new String[] { String.valueOf(key) });

		acCurFoo.moveToFirst();
		if (!acCurFoo.isAfterLast()) {
			value = acCurFoo.getString(0);
		}

		acCurFoo.close();
		return value;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	/**
	 * Both updates only change existing rows; if either param row is missing, nothing is stored
	 * for it.
	 */
	public final void setSelectedVehicle(String id, String name) {
		ContentValues args = new ContentValues();
		args.put(SettingsTable.valueColumn, id);
		database.update(SettingsTable.configTable, args, SettingsTable.paramColumn
				+ " = 'vehiculo_selected_id'", null);
		
		ContentValues checkName = new ContentValues();
		checkName.put(SettingsTable.valueColumn, name);
		database.update(SettingsTable.configTable, checkName, SettingsTable.paramColumn
				+ " = 'vehiculo_selected_name'", null);
	}
	
}
