/*
 * Reads and edits rows of the measure unit table through the writable database of the shared
 * DatabaseHelper instance. Both updateSymbol and listMeasureUnits use the database field that only
 * open() sets, so open() has to be called first. readMeasureUnit turns the cursor's current row
 * into a MeasureUnit by column position.
 */
package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.MeasureUnitColumns;
import com.telratec.topmotor.data.model.MeasureUnit;

import java.util.ArrayList;
import java.util.List;

public final class MeasureUnitDao {

    private String[] columns = {MeasureUnitColumns.idColumn, MeasureUnitColumns.nameColumn, MeasureUnitColumns.symbolColumn};
    private DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public MeasureUnitDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Reads positions 0, 1 and 2, so the cursor must hold id, name and symbol in that order, as
     * the columns array gives listMeasureUnits.
     */
    public static MeasureUnit readMeasureUnit(Cursor cursor) {
        MeasureUnit item = new MeasureUnit();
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
        values.put(MeasureUnitColumns.symbolColumn, symbol);
        // The id is bound to the "= ?" placeholder rather than pasted into the SQL; an id that
        // matches no row changes nothing and raises no error.
        this.database.update(MeasureUnitColumns.tableName, values, new StringBuilder(String.valueOf(MeasureUnitColumns.idColumn)).append(" = ?").toString(), new String[]{id});
    }

    public final List listMeasureUnits() {
        List measureUnits = new ArrayList();
        Cursor cursor = this.database.query(MeasureUnitColumns.tableName,
                this.columns, null, null, null, null, MeasureUnitColumns.symbolColumn);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned; rows come back sorted by symbol.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            measureUnits.add(readMeasureUnit(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return measureUnits;
    }
}
