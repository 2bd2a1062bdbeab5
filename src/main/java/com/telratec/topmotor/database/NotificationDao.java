/*
 * Deletes notificaciones rows by event id; open() must run before delete, because it is the only
 * place that assigns database.
 */
package com.telratec.topmotor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.NotificationColumns;

public final class NotificationDao {

	public SQLiteDatabase database;

	private DatabaseHelper helper;
	private String[] columns = {
			NotificationColumns.eventIdColumn,
			NotificationColumns.dateColumn,
			NotificationColumns.distanceColumn 
	};

	public NotificationDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}
	
	/**
	 * Removes every row whose event id equals the bound eventId; when none match, nothing changes.
	 */
	public final void delete(String eventId) {
	    database.delete(NotificationColumns.tableName, NotificationColumns.eventIdColumn + " = ?", new String[] { eventId });
	}

}
