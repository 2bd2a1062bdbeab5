/*
 * Stores and lists fuel brands. insert and update write the name, background color and active
 * flag, getAll returns only active brands, and fromCursor maps a row to FuelBrand. open() must run
 * before the instance methods, because it is the only place that assigns database.
 */
package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.FuelBrandColumns;
import com.telratec.topmotor.data.model.FuelBrand;

import java.util.ArrayList;
import java.util.List;

public final class FuelBrandDao {
    
    public SQLiteDatabase database;
    private DatabaseHelper helper;
    private String[] columns = {
        FuelBrandColumns.idColumn,
        FuelBrandColumns.nameColumn,
        FuelBrandColumns.backgroundColorColumn,
        FuelBrandColumns.textColorColumn,
        FuelBrandColumns.activeColumn
    };

    public FuelBrandDao(Context context) {
        helper = DatabaseHelper.getInstance(context);

    }

    public final int insert(String name, String color, String active) {
        ContentValues args = new ContentValues();
        args.put(FuelBrandColumns.nameColumn, name);
        args.put(FuelBrandColumns.backgroundColorColumn, color);
        args.put(FuelBrandColumns.activeColumn, active);

        // SQLiteDatabase.insert returns the new row id as a long, or -1 on failure; intValue
        // narrows it to int.
        return Long.valueOf(database.insert(FuelBrandColumns.tableName, null,
                args)).intValue();
    }

    public final void open() {
        database = helper.getWritableDatabase();
    }   
    
    /**
     * Only columns 0 to 2 are read, so the text color and active flag never reach the model; the
     * SELECT * in getAll relies on id, name and background color being the first three columns.
     */
    public static FuelBrand fromCursor(Cursor cursor) {
        FuelBrand model = new FuelBrand();
        
        model.id = cursor.getInt(0);
        model.name = cursor.getString(1);
        model.colorBackground = cursor.getString(2);

        return model;
    }
    
    public final void update(String id, String name, String color, String active) {
        ContentValues args = new ContentValues();
        args.put(FuelBrandColumns.nameColumn, name);
        args.put(FuelBrandColumns.backgroundColorColumn, color);
        args.put(FuelBrandColumns.activeColumn, active);
        
        database.update(FuelBrandColumns.tableName, args, FuelBrandColumns.idColumn + " = ?", new String[] { id });
    }
    
    public final List<FuelBrand> getAll() {
        List<FuelBrand> brands = new ArrayList<FuelBrand>();
        
        // Only rows whose flag is exactly 'Y' are listed, which is the value callers of insert and
        // update must pass to keep a brand visible; names sort ignoring case, e.g. 'alpha' before
        // 'Beta'.
        String sql = "select * from " + FuelBrandColumns.tableName + " where "
                + FuelBrandColumns.activeColumn + "='Y' "
                + "order by " + FuelBrandColumns.nameColumn + " COLLATE NOCASE";

        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            FuelBrand brand = fromCursor(cursor);
            brands.add(brand);
            cursor.moveToNext();
        }
        cursor.close();

        return brands;
    }

}
