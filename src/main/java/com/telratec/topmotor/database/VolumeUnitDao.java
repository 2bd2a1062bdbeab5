/*
 * Reads and edits rows of the volume unit table through the writable database of the shared
 * DatabaseHelper instance. The database field is set only by open(), and updateSymbol and
 * listVolumeUnits both rely on it. readVolumeUnit converts the current cursor row into a
 * VolumeUnit by column position.
 */
package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.VolumeUnitColumns;
import com.telratec.topmotor.data.model.VolumeUnit;

import java.util.ArrayList;
import java.util.List;

public final class VolumeUnitDao {

    private String[] columns = {VolumeUnitColumns.idColumn, VolumeUnitColumns.nameColumn, VolumeUnitColumns.symbolColumn};
    private DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public VolumeUnitDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Expects id, name and symbol at positions 0, 1 and 2, the order that the columns array
     * supplies to listVolumeUnits.
     */
    public static VolumeUnit readVolumeUnit(Cursor cursor) {
        VolumeUnit item = new VolumeUnit();
        item.id = cursor.getInt(0);
        item.name = cursor.getString(1);
        item.symbol = cursor.getString(2);
        return item;
    }

    public final void open() {
        this.database = this.dbHelper.getWritableDatabase();
    }

    public final void updateSymbol(String id, String symbol) {
        ContentValues values = new ContentValues();
        values.put(VolumeUnitColumns.symbolColumn, symbol);
        // The id is bound to the placeholder; if no row has that id, nothing changes and no error
        // is raised.
        this.database.update(VolumeUnitColumns.tableName, values, new StringBuilder(String.valueOf(VolumeUnitColumns.idColumn)).append(" = ?").toString(), new String[]{id});
    }

    public final List listVolumeUnits() {
        List unitVolumes = new ArrayList();
        Cursor cursor = this.database.query(VolumeUnitColumns.tableName,
                this.columns, null, null, null, null, VolumeUnitColumns.symbolColumn);
        // An empty table skips the loop and yields an empty list; otherwise units are listed
        // ordered by symbol.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            unitVolumes.add(readVolumeUnit(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return unitVolumes;
    }
}
