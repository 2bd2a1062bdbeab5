/*
 * Maps moneda rows to Currency objects. getAll runs the query and fromCursor turns each row into a
 * model, while updateSymbol rewrites one row. open() must be called before getAll or updateSymbol,
 * since it is the only place that sets database.
 */
package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratec.topmotor.data.CurrencyColumns;
import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.model.Currency;

import java.util.ArrayList;
import java.util.List;

public final class CurrencyDao {
    
    public SQLiteDatabase database;
    private DatabaseHelper helper;
    private String[] columns = {
        CurrencyColumns.idColumn,
        CurrencyColumns.nameColumn,
        CurrencyColumns.symbolColumn
    };

    public CurrencyDao(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    public final void open() {
        database = helper.getWritableDatabase();
    }   
    
    /**
     * Reads by position, so the cursor's first three columns must be id, name and symbol; the
     * SELECT * in getAll relies on the table keeping that order.
     */
    public static Currency fromCursor(Cursor cursor) {
        Currency model = new Currency();
        
        model.id = cursor.getInt(0);
        model.name = cursor.getString(1);
        model.symbol = cursor.getString(2);

        return model;
    }

    public final void updateSymbol(String id, String symbol) {
        ContentValues args = new ContentValues();
        args.put(CurrencyColumns.symbolColumn, symbol);
        
        database.update(CurrencyColumns.tableName, args, CurrencyColumns.idColumn + " = ?", new String[] { id });
    }

    public final List<Currency> getAll() {
        List<Currency> currencies = new ArrayList<Currency>();
        
        // Sorts by the order column and breaks ties by symbol, so two currencies that both have
        // order 1 come out alphabetically by symbol; an empty table yields an empty list.
        String sql = "SELECT * FROM " + CurrencyColumns.tableName + " "
                + "ORDER BY " + CurrencyColumns.orderColumn + ", " + CurrencyColumns.symbolColumn;
        
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Currency currency = fromCursor(cursor);
            currencies.add(currency);
            cursor.moveToNext();
        }
        cursor.close();

        return currencies;
    }
}
