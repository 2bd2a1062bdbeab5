package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.ReceiptColumns;
import com.telratec.topmotor.data.model.TaxRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReceiptEventDao {

    private String[] columns = {ReceiptColumns.idColumn,
            ReceiptColumns.receiptNumberColumn,
            ReceiptColumns.policyNumberColumn, ReceiptColumns.companyColumn,
            ReceiptColumns.assistancePhoneColumn, ReceiptColumns.companyPhoneColumn,
            ReceiptColumns.dateFromColumn, ReceiptColumns.dateUntilColumn,
            ReceiptColumns.bonusColumn, ReceiptColumns.coverageColumn, ReceiptColumns.deductibleColumn};
    private DatabaseHelper dbHelper;
    /**
     * Stays null until open() sets it.
     */
    public SQLiteDatabase database;
    /** Shows the error toast of the query below. */
    private Context context;

    public ReceiptEventDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
        this.context = context;
    }

    public final void open() {
        this.database = this.dbHelper.getWritableDatabase();
    }

    public final int insertPartial(String receiptNumber, String dateFrom, String dateUntil) {
        ContentValues values = new ContentValues();
        values.put(ReceiptColumns.receiptNumberColumn, receiptNumber);
        values.put(ReceiptColumns.dateFromColumn, dateFrom);
        values.put(ReceiptColumns.dateUntilColumn, dateUntil);
        // insert returns the new row id as a long, or -1 on failure; intValue() keeps its low 32
        // bits, so -1 still comes back as -1.
        return Long.valueOf(this.database.insert(ReceiptColumns.tableName, null, values)).intValue();
    }
    /**
     * Writes every data column. The two phone arguments are passed company phone first and
     * assistance phone second, which is the reverse of their order in the columns array.
     */
    public final int insertFull(String receiptNumber, String policyNumber, String company,
                                String companyPhoneNumber, String assistancePhoneNumber, String coverage, String deductible, String bonus, String dateFrom,
                                String dateUntil) {
        ContentValues values = new ContentValues();
        values.put(ReceiptColumns.receiptNumberColumn, receiptNumber);
        values.put(ReceiptColumns.policyNumberColumn, policyNumber);
        values.put(ReceiptColumns.companyColumn, company);
        values.put(ReceiptColumns.companyPhoneColumn, companyPhoneNumber);
        values.put(ReceiptColumns.assistancePhoneColumn, assistancePhoneNumber);
        values.put(ReceiptColumns.coverageColumn, coverage);
        values.put(ReceiptColumns.deductibleColumn, deductible);
        values.put(ReceiptColumns.bonusColumn, bonus);
        values.put(ReceiptColumns.dateFromColumn, dateFrom);
        values.put(ReceiptColumns.dateUntilColumn, dateUntil);
        // Same long-to-int conversion as insertPartial, with -1 still marking a failed insert.
        return Long.valueOf(this.database.insert(ReceiptColumns.tableName, null, values)).intValue();
    }
    public final void updatePartial(String id,String receiptNumber, String dateFrom, String dateUntil) {
        ContentValues values = new ContentValues();
        values.put(ReceiptColumns.receiptNumberColumn, receiptNumber);
        values.put(ReceiptColumns.dateFromColumn, dateFrom);
        values.put(ReceiptColumns.dateUntilColumn, dateUntil);
        // The id goes in as a bound argument; an id that matches no receipt updates nothing and
        // raises no error.
        this.database.update(ReceiptColumns.tableName, values, new StringBuilder(String.valueOf(ReceiptColumns.idColumn)).append(" = ?").toString(), new String[]{id});
    }
    public final void updateFull(String id,String receiptNumber, String policyNumber, String company,
                                String companyPhoneNumber, String assistancePhoneNumber, String coverage, String deductible, String bonus, String dateFrom,
                                String dateUntil) {
        ContentValues values = new ContentValues();
        values.put(ReceiptColumns.receiptNumberColumn, receiptNumber);
        values.put(ReceiptColumns.policyNumberColumn, policyNumber);
        values.put(ReceiptColumns.companyColumn, company);
        values.put(ReceiptColumns.companyPhoneColumn, companyPhoneNumber);
        values.put(ReceiptColumns.assistancePhoneColumn, assistancePhoneNumber);
        values.put(ReceiptColumns.coverageColumn, coverage);
        values.put(ReceiptColumns.deductibleColumn, deductible);
        values.put(ReceiptColumns.bonusColumn, bonus);
        values.put(ReceiptColumns.dateFromColumn, dateFrom);
        values.put(ReceiptColumns.dateUntilColumn, dateUntil);
        // Overwrites all ten data columns of the matching receipt, storing null for any null
        // argument.
        this.database.update(ReceiptColumns.tableName, values, new StringBuilder(String.valueOf(ReceiptColumns.idColumn)).append(" = ?").toString(), new String[]{id});
    }



    public final TaxRecord getReceiptEvent(String id) {
        // The same id is used twice: once to pick the receipt and once to pick its events. With id
        // "7", r._id=7 and e.tipo_gasto_id=7 are both required.
        String query = new StringBuilder("select * from recibos r,eventos e ")
                .append(" where r._id=?")
                .append(" and e.tipo_gasto IN ('S','I')")
                .append(" and e.tipo_gasto_id=?").toString();
        // Both placeholders need an argument, so the id array holds the id twice.
        Cursor cursor = this.database.rawQuery(query, new String[]{id, id});
        cursor.moveToFirst();
        TaxRecord item = null;
        // If no receipt/event pair matches, item stays null. If several events match, only the
        // first row is read.
        if (!cursor.isAfterLast()) {
            // Columns 0-10 come from recibos, the following ones from eventos
            item = new TaxRecord();
            item.id = cursor.getInt(0);
            item.receiptNumber = cursor.getString(1);
            item.policyNumber = cursor.getString(2);
            item.company = cursor.getString(3);
            item.assistancePhone = cursor.getString(4);
            item.infoPhone = cursor.getString(5);
            item.fromDate = cursor.getString(6);
            item.toDate = cursor.getString(7);
            item.bonus = cursor.getString(8);
            item.coverage = cursor.getString(9);
            item.deductible = cursor.getString(10);
            // Positions 12, 13, 19 and 20 count across both tables of the select *, so they depend
            // on the column order of recibos and eventos; adding or reordering table columns
            // shifts them. Position 11, the first eventos column, is not read.
            item.paymentDate = cursor.getString(12);
            item.amount = cursor.getString(13);
            item.concept=cursor.getString(19);
            item.notes=cursor.getString(20);

        }
        cursor.close();
        return item;
    }

    public final List listReceiptEvents() {

        List receipts = new ArrayList();
        try {
            StringBuilder query = new StringBuilder();
            // strftime('%s', julianday(x))*1000 turns a stored date into milliseconds since the
            // Unix epoch. The comparison on julianday(fecha_hasta) yields 1 when the receipt has
            // ended before today and 0 otherwise. Results are newest event first, with ties broken
            // by the higher event id.
            query.append("SELECT  r._id,r.num_recibo,r.num_poliza,r.company,r.tfono_asistencia,r.tfono_company,")
                    .append("strftime('%s', julianday(r.fecha_desde))*1000,strftime('%s', julianday(r.fecha_hasta))*1000, ")
                    .append("r.bonificacion,r.cobertura,r.franquicia, ")
                    .append("e.titulo,e.tipo_gasto,e.observaciones,e.importe,")
                    .append("strftime('%s', julianday(e.fecha))*1000,(julianday(fecha_hasta)<julianday(date('now'))),e._id ")
                    .append("FROM recibos r,eventos e,config c ")
                    .append("WHERE e.tipo_gasto IN ('S','I') and r._id=e.tipo_gasto_id ")
                    .append("and c.param='vehiculo_selected_id' and e.vehiculo_id=c.value ")
                    .append("ORDER BY e.fecha desc , e._id desc");
            Cursor c = this.database.rawQuery(query.toString(), null);
            // Every value is read with getString, so the millisecond timestamps and the 0/1 flag
            // also reach the map as strings. Keys are the column names, plus idRecibo and idEvento
            // for the two ids.
            if (c.moveToFirst()) {
                do {
                    HashMap item = new HashMap();
                    item.put("idRecibo", c.getString(0));
                    item.put("num_recibo", c.getString(1));
                    item.put("num_poliza", c.getString(2));
                    item.put("company", c.getString(3));
                    item.put("tfono_asistencia", c.getString(4));
                    item.put("tfono_company", c.getString(5));
                    item.put("fecha_desde", c.getString(6));
                    item.put("fecha_hasta", c.getString(7));
                    item.put("bonificacion", c.getString(8));
                    item.put("cobertura", c.getString(9));
                    item.put("franquicia", c.getString(10));
                    item.put("nombre", c.getString(11));
                    item.put("tipo_gasto", c.getString(12));
                    item.put("observaciones", c.getString(13));
                    item.put("importe", c.getString(14));
                    item.put("fecha_pago", c.getString(15));
                    item.put("dif_fecha", c.getString(16));
                    item.put("idEvento", c.getString(17));
                    receipts.add(item);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            // Any failure in the query or the reads shows a toast and returns whatever rows were
            // added before it, which may be none.
            Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show();
        }
        return receipts;
    }
}
