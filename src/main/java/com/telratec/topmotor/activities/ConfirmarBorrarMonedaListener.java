/*
 * Deletes a currency after confirmation, under two rules: no vehicle row may use it, and it may
 * not be the only row in moneda. Both results are read before either cursor is closed. Then one of
 * three toasts is shown, and a successful delete also refreshes the list.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.CurrencyColumns;
import com.telratec.topmotor.data.model.Currency;

final class ConfirmarBorrarMonedaListener implements OnClickListener {
    ConfirmarBorrarMonedaListener(BorrarMonedaDialogListener parent, int position, AdapterView view) {
        this.parent = parent;
        this.position = position;
        this.view = view;
    }

    private final int position;
    private final AdapterView view;
    final BorrarMonedaDialogListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The currency is taken from the list's in-memory currencies at the clicked position, so
        // that list must still match what was on screen when the row was tapped.
        Currency currency = (Currency) parent.parent.listado.currencies.get(position);
        // Check if there are any vehicles where the currency is used
        Cursor vehiclesCursor = parent.parent.listado.currencyDao.database.rawQuery("select * from vehiculos where moneda_id=" + String.valueOf(currency.id), null);
        vehiclesCursor.moveToFirst();
        boolean exists = !vehiclesCursor.isAfterLast();
        Cursor cursor = parent.parent.listado.currencyDao.database.rawQuery("select count(_id) from moneda", null);
    	cursor.moveToFirst();
    	int count = cursor.getInt(0);
    	vehiclesCursor.close();
    	cursor.close();
        if(!exists) {
        	// count includes this currency. With 1 row the delete is refused with
        	// borrar_ultima_unidad. With 2 rows it goes ahead and leaves 1, so the table is never
        	// emptied from here.
        	if (count > 1) {
        		parent.parent.listado.currencyDao.database.delete(CurrencyColumns.tableName, CurrencyColumns.idColumn + " = " + String.valueOf(currency.id), null); // Delete the currency
        		parent.parent.listado.refreshList();
        		Toast.makeText(parent.parent.listado.getApplicationContext(), R.string.mensaje_moneda_borrada, Toast.LENGTH_SHORT).show(); // Show message
        	} else {
        		Toast.makeText(parent.parent.listado.getApplicationContext(), R.string.borrar_ultima_unidad, Toast.LENGTH_SHORT).show(); // Show message
        	}
        } else {
        	Toast.makeText(this.view.getContext(), R.string.borrado_moneda, Toast.LENGTH_SHORT).show(); // Show error message
        }
    }
}
