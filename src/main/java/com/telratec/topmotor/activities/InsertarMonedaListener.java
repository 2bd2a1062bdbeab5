/*
 * Adds a new currency with the symbol typed in the list's insert dialog. Empty input gets a
 * warning toast. A symbol that is already in moneda is refused. Otherwise a row is inserted, a
 * confirmation is shown and the list is refreshed.
 */
package com.telratec.topmotor.activities;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.CurrencyColumns;

final class InsertarMonedaListener implements OnClickListener {
    InsertarMonedaListener(ListadoMoneda listado, EditText text) {
        this.listado = listado;
        this.text = text;
    }

    final ListadoMoneda listado;
    private final EditText text;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String simbolo = this.text.getText().toString();
        if (simbolo == null || "".equals(simbolo)) {
            Toast.makeText(listado.getApplicationContext(),
                    listado.getResources().getString(R.string.mensaje_simbolo_sin_rellenar), Toast.LENGTH_SHORT)
                    .show();
        } else {

            // Unlike the edit check, no id is excluded here, so any existing row with this symbol
            // blocks the insert.
            Cursor cursor = this.listado.currencyDao.database.rawQuery("select * from moneda where simbolo=?",
                    new String[] { simbolo });
            cursor.moveToFirst();
            boolean moneda1 = !cursor.isAfterLast();
            cursor.close();

            if (!moneda1) {
                // Only the symbol column is given a value. The rest of the row, its id included,
                // is left to the table.
                ContentValues values = new ContentValues();
                values.put(CurrencyColumns.symbolColumn, simbolo);
                this.listado.currencyDao.database.insert(CurrencyColumns.tableName, null, values);
                // Show inserted message
                Toast.makeText(listado.getApplicationContext(), R.string.mensaje_moneda_insertada,
                        Toast.LENGTH_LONG).show();
                listado.refreshList();
            } else {
                Toast.makeText(listado.getApplicationContext(), R.string.insertar_moneda, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
