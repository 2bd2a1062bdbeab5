/*
 * Inserts and reads rows of the repostajes refuel table through the writable database of the
 * shared DatabaseHelper. insertRefuel and getRefuel both go through the database field, which
 * open() sets and close() clears. Calling them after close() without a new open() therefore
 * dereferences null.
 */
package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.RefuelColumns;
import com.telratec.topmotor.data.model.Refuel;

public final class RefuelDao {

    private String[] columns = {RefuelColumns.idColumn, RefuelColumns.volumeColumn, RefuelColumns.unitPriceColumn, RefuelColumns.fuelBrandIdColumn};
    private DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public RefuelDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    public final void open() {
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Lets go of the database that open() handed out; the shared connection stays open for the
     * other stores. open() must run again before any further use.
     */
    public final void close() {
        this.database = null;
    }

    public final int insertRefuel(String unitPrice, int fuelBrandId) {
        ContentValues values = new ContentValues();
        // The cast selects the put(String, String) overload, since a bare null would be ambiguous
        // among the overloads. The volume column is explicitly written as SQL NULL.
        values.put(RefuelColumns.volumeColumn, (String) null);
        values.put(RefuelColumns.unitPriceColumn, unitPrice);
        values.put(RefuelColumns.fuelBrandIdColumn, fuelBrandId);
        // Returns the new row id truncated to int, or -1 if the insert failed.
        return Long.valueOf(this.database.insert(RefuelColumns.tableName, null, values)).intValue();
    }

    public final Refuel getRefuel(String id) {
        // Uses select *, so positions 0 to 3 follow the table's column order rather than the
        // columns array.
        String query = new StringBuilder("select * from repostajes where _id=?").toString();
        Cursor cursor = this.database.rawQuery(query, new String[]{id});
        cursor.moveToFirst();
        Refuel item = null;
        // Returns null when no refuel has this id.
        if (!cursor.isAfterLast()) {
            item = new Refuel();
            item.id = cursor.getInt(0);
            item.volume = cursor.getString(1);
            // The price is stored from a String but read back as a float, so SQLite converts it;
            // stored text "1.459" reads back as 1.459f.
            item.unitPrice = cursor.getFloat(2);
            item.fuelBrandId = cursor.getInt(3);
        }
        cursor.close();
        return item;
    }
}
