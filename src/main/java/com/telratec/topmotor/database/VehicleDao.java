/*
 * Reads vehicle rows from vehiculos and derives display values from them: this month's expense
 * total, the unit and currency symbols of the selected vehicle, a vehicle's currency symbol, and a
 * summary with its highest recorded distance. Every query uses the database field that open()
 * sets, so open() must run first. getUnitSymbols finds the selected vehicle through the config row
 * whose param is vehiculo_selected_id. getUnitSymbols, getCurrencySymbol, getVehicleSummary and
 * listVehicleNames catch exceptions and show a toast instead of throwing.
 */
package com.telratec.topmotor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.VehicleColumns;
import com.telratec.topmotor.data.model.Vehicle;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VehicleDao {

    /**
     * This order matches the positions readVehicle reads, which lets listVehicles pass its cursor
     * straight to readVehicle.
     */
    private String[] columns = {VehicleColumns.idColumn, VehicleColumns.nameColumn, VehicleColumns.plateColumn, VehicleColumns.purchaseDateColumn,
            VehicleColumns.fuelColumn, VehicleColumns.measureUnitIdColumn, VehicleColumns.currencyIdColumn, VehicleColumns.volumeUnitIdColumn};
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    /** Shows the error toasts of the queries below. */
    private Context context;

    public VehicleDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Position 5 fills distanceUnitId and position 7 fills volumeUnitId, matching the measure unit
     * and volume unit columns of the columns array.
     */
    private static Vehicle readVehicle(Cursor cursor) {
        Vehicle item = new Vehicle();
        item.id = cursor.getInt(0);
        item.name = cursor.getString(1);
        item.plate = cursor.getString(2);
        item.purchaseDate = cursor.getString(3);
        item.fuelType = cursor.getString(4);
        item.distanceUnitId = cursor.getInt(5);
        item.currencyId = cursor.getInt(6);
        item.volumeUnitId = cursor.getInt(7);
        return item;
    }

    public final Vehicle getVehicle(String id) {
        // select * relies on the table's own column order matching readVehicle's positions. The
        // method returns null when no vehicle has this id.
        String query = new StringBuilder("select * from vehiculos where _id=?").toString();
        Cursor cursor = this.database.rawQuery(query, new String[]{id});
        cursor.moveToFirst();
        Vehicle item = null;
        if (!cursor.isAfterLast()) {
            item = readVehicle(cursor);
        }
        cursor.close();
        return item;
    }

    public final void open() {
        this.database = this.dbHelper.getWritableDatabase();
    }

    public final String getMonthlyTotal(String idVehiculo) {
        StringBuilder query = new StringBuilder();
        // The month is compared as 'YYYY-MM' text, with the current month taken in local time, so
        // only events of this calendar month count.
        query.append("SELECT sum(importe) from eventos")
                .append(" where strftime('%Y-%m',fecha) = strftime('%Y-%m','now','localtime')")
                .append(" and vehiculo_id=?");
        Cursor cursor = this.database.rawQuery(query.toString(), new String[]{idVehiculo});
        cursor.moveToFirst();
        String total = null;
        // An aggregate query always returns one row. When the vehicle has no events this month,
        // sum gives NULL, so the method returns null.
        if (cursor.getCount() > 0) {
            String value = cursor.getString(0);
            if (value != null && !"".equals(value)) {
                total = value;
            }
        }
        cursor.close();
        return total;
    }

    public final HashMap getUnitSymbols() {
        HashMap unitSymbols = new HashMap();
        try {
            // Inner joins with the distance unit, volume unit and currency tables. A selected
            // vehicle that lacks any of the three produces no row, and the map stays empty.
            Cursor c = this.database.rawQuery("SELECT u.simbolo, uv.simbolo,m.simbolo from  vehiculos v,unidad_medida u,unidad_volumen uv,moneda m,config c  "
                    + "  where    v.unidad_medida_id=u._id AND v.unidad_volumen_id=uv._id AND v.moneda_id=m._id  AND c.param='vehiculo_selected_id' and  c.value=v._id", null);
            if (c.moveToFirst()) {
                unitSymbols.put("unidadMedida", c.getString(0));
                unitSymbols.put("unidadVolumen", c.getString(1));
                unitSymbols.put("moneda", c.getString(2));
                // Combines the currency and volume symbols into a unit price label; "EUR" and "L"
                // give "EUR/L".
                unitSymbols.put("unidadPrecioUnitario", new StringBuilder(String.valueOf(c.getString(2))).append("/").append(c.getString(1)).toString());
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show();
        }
        return unitSymbols;
    }

    public final String getCurrencySymbol(String idVehiculo) {
        String symbol = null;
        Cursor c = null;

        try {
            String query = "select m.simbolo from  vehiculos v,moneda m  where v.moneda_id=m._id  and v._id=?";
            c = this.database.rawQuery(query, new String[]{idVehiculo});
            c.moveToFirst();
            if (c.getCount() > 0) {
                String value = c.getString(0);
                // A missing vehicle or an empty symbol both leave the result null.
                if (value != null && !"".equals(value)) {
                    symbol = value;
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show();
            // A failed query shows a toast and returns null at once.
            return null;
        }
        try {
            // Closing is wrapped separately so that a failure there still returns the symbol that
            // was read.
            c.close();
        } catch (Exception e) {
            Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show();
        }
        return symbol;
    }

    public final List listVehicles() {
        List vehicles = new ArrayList();
        // No ordering is given, so the rows come back in whatever order SQLite returns them.
        Cursor cursor = this.database.query(VehicleColumns.tableName, this.columns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            vehicles.add(readVehicle(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return vehicles;
    }

    public final HashMap getVehicleSummary(String vehicleId) {
        HashMap summary = new HashMap();
        try {
            // The subquery takes the largest distance among the vehicle's events, and is NULL when
            // the vehicle has none.
            String query = "SELECT v._id, v.nombre, (select max(e.distancia) from eventos e where e.vehiculo_id=v._id), um.simbolo "
                    + "from vehiculos v, unidad_medida um "
                    + "where um._id=v.unidad_medida_id "
                    + "and v._id=?";
            Cursor c = this.database.rawQuery(query, new String[]{vehicleId});
            if (c.moveToFirst()) {
                summary.put("id", c.getString(0));
                summary.put("nombre", c.getString(1));
                String distance = c.getString(2) != null ? c.getString(2) : "---";
                // The unit symbol is appended with no space: 15230 and "km" give "15230km", and a
                // vehicle with no events gives "---km".
                distance = new StringBuilder(String.valueOf(distance)).append(c.getString(3)).toString();
                summary.put("distancia", distance);
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show();
        }
        return summary;
    }

    public final List listVehicleNames() {
        List vehicles = new ArrayList();
        try {
            // Rows are ordered by ascending id, and each one becomes a map with id and nombre
            // strings.
            Cursor c = this.database.rawQuery("SELECT  v._id, v.nombre from vehiculos v order by v._id", null);
            if (c.moveToFirst()) {
                new DateFormatSymbols().getMonths();
                do {
                    HashMap item = new HashMap();
                    item.put("id", c.getString(0));
                    item.put("nombre", c.getString(1));
                    vehicles.add(item);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show();
        }
        return vehicles;
    }

}
