package com.telratec.topmotor.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static int count(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("select count(*) from " + table, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void createsTablesWithSeedRows() {
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getWritableDatabase();
        assertEquals(37, count(db, PartColumns.tableName));
        assertEquals(0, count(db, VehicleColumns.tableName));
    }
}
