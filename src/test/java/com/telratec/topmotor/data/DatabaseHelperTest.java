/*
 * Checks the database helper and the report methods that read from it. The first test creates the
 * database through the shared helper and counts the seeded part rows and the empty vehicle table.
 * The second calls each report of VehicleDao and EventRepository without opening them first. Every
 * one of these calls fails inside, shows the error toast and returns its empty result, so five
 * calls leave five toasts.
 */
package com.telratec.topmotor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.VehicleDao;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * count(*) always returns exactly one row, so moveToFirst is not checked; the cursor is closed
     * in finally even if reading it throws.
     */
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
        // TestApplication clears the helper's static instance, so this call creates a new database
        // and seeds it.
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getWritableDatabase();
        // A new database starts with 37 seeded parts and no vehicles.
        assertEquals(37, count(db, PartColumns.tableName));
        assertEquals(0, count(db, VehicleColumns.tableName));
    }

    /** A report whose query throws (here: used before open) says so and returns its empty result. */
    @Test
    public void failingReportsShowTheErrorAndReturnTheirEmptyResult() {
        // The DAO is built but never opened, which makes each report's query throw.
        VehicleDao vehicles = new VehicleDao(RuntimeEnvironment.getApplication());
        assertTrue(vehicles.getUnitSymbols().isEmpty());
        assertNull(vehicles.getCurrencySymbol("1"));
        assertTrue(vehicles.getVehicleSummary("1").isEmpty());
        assertTrue(vehicles.listVehicleNames().isEmpty());
        assertTrue(new EventRepository(RuntimeEnvironment.getApplication()).getPeriodTotals(0).isEmpty());
        // Five failing calls, one toast each.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("Error encountered.", ShadowToast.getTextOfLatestToast());
    }
}
