/*
 * Stores and lists parts. insert adds a name, exists checks one, and getAll and getAvailableParts
 * list parts through fromCursor. open() must run before the instance methods, because it is the
 * only place that assigns database.
 */
package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.PartColumns;
import com.telratec.topmotor.data.model.Part;

import java.util.ArrayList;
import java.util.List;

public final class PartDao {
    
    public SQLiteDatabase database;
    private DatabaseHelper helper;
    private String[] columns = {
        PartColumns.idColumn, 
	    PartColumns.nameColumn
    };

    public PartDao(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    public final int insert(String name) {
        ContentValues args = new ContentValues();
        args.put(PartColumns.nameColumn, name);

        return Long.valueOf(database.insert(PartColumns.tableName, null,
                args)).intValue();
    }

    public final void open() {
        database = helper.getWritableDatabase();
    }	
	
    public static Part fromCursor(Cursor cursor) {
        Part model = new Part();
        
        model.id = cursor.getInt(0);
        model.name = cursor.getString(1);

        return model;
    }
    
    public final List<Part> getAll() {
        List<Part> parts = new ArrayList<Part>();
        
        // Selects only id and name, matching the positions 0 and 1 that fromCursor reads, and
        // sorts by name with the column's default collation, unlike the case-insensitive sort in
        // getAvailableParts.
        Cursor cursor = database.query(PartColumns.tableName, columns,
                null, null, null, null, PartColumns.nameColumn);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Part part = fromCursor(cursor);
            parts.add(part);
            cursor.moveToNext();
        }
        cursor.close();

        return parts;
    }
	
	/**
	 * Lists the parts whose id is not in excludedParts, a comma-separated list of ids.
	 */
	public final List<Part> getAvailableParts(String excludedParts) {
		List<Part> parts = new ArrayList<Part>();
		
		List<String> excludedIds = new ArrayList<String>();
		StringBuilder placeholders = new StringBuilder();
		if (excludedParts != null) {
			// Each non-blank trimmed item gets its own ? and bound value, e.g. " 3, ,7" gives
			// "?,?" with ["3", "7"]; null or all-blank input leaves the list empty, and SQLite's
			// NOT IN () then keeps every part.
			for (String item : excludedParts.split(",")) {
				String value = item.trim();
				if (value.length() == 0) {
					continue;
				}
				if (placeholders.length() > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
				excludedIds.add(value);
			}
		}
		
		// SELECT * relies on id and name being the table's first two columns for fromCursor.
		String sql = "select * from " + PartColumns.tableName 
			+ " where " + PartColumns.idColumn + " NOT IN (" + placeholders + ") "
			+ "order by " + PartColumns.nameColumn + " COLLATE NOCASE";
			
		Cursor cursor = database.rawQuery(sql, excludedIds.toArray(new String[excludedIds.size()]));
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Part part = fromCursor(cursor);
            parts.add(part);
            cursor.moveToNext();
        }
        cursor.close();

        return parts;
	}
	
	/**
	 * True when at least one part has exactly this name; String.valueOf turns a null name into the
	 * text "null".
	 */
	public final boolean exists(String name) {
		boolean found = false;
		String sql = "select * from " + PartColumns.tableName 
		+ " where " + PartColumns.nameColumn + "=?";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(name) });
		cursor.moveToFirst();

		if (!cursor.isAfterLast()) {
			found = true;
		}
		cursor.close();
		
		return found;
	}
}
