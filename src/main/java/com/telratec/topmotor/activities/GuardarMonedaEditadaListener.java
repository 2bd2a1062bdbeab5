/*
 * Saves an edited currency symbol from the popup opened by EditarMonedaDialogListener. It reads
 * the text from the list's currencyInput and rejects an empty value. It also rejects a symbol that
 * another currency already has. Otherwise it updates the row through currencyDao.updateSymbol,
 * shows a message and refreshes the list.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.Currency;

final class GuardarMonedaEditadaListener implements OnClickListener {

    GuardarMonedaEditadaListener(EditarMonedaDialogListener parent, Currency moneda, AdapterView view) {
        this.parent = parent;
        this.moneda = moneda;
        this.view = view;
    }

    final EditarMonedaDialogListener parent;
    private final Currency moneda;
    private final AdapterView view;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = parent.parent.listado.currencyInput.getText().toString(); // Get the text written on the box

        // Only text of length zero is rejected. A symbol made only of spaces passes this check and
        // is saved.
        if (text == null || "".equals(text)) { // If the textbox is empty
            Toast.makeText(parent.parent.listado.getApplicationContext(),
                    parent.parent.listado.getResources().getString(R.string.mensaje_simbolo_sin_rellenar),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Check if another currency already has this symbol
            Cursor cursor = parent.parent.listado.currencyDao.database.rawQuery("select * from moneda where _id!=? and simbolo=?",
                    new String[] { String.valueOf(moneda.id), text });
            // The _id!=? condition leaves out the row being edited, so saving a currency with its
            // own unchanged symbol is allowed. For currency 3 with symbol X, only a row other than
            // 3 that holds X blocks the update.
            cursor.moveToFirst();
            boolean exists = !cursor.isAfterLast();
            cursor.close();
            if(!exists) {
            	// Update symbol
            	parent.parent.listado.currencyDao.updateSymbol(String.valueOf(moneda.id), text);
            	Toast.makeText(parent.parent.listado.getApplicationContext(),
    					R.string.mensaje_moneda_editada, Toast.LENGTH_LONG)
    					.show(); // Show message
            	parent.parent.listado.refreshList();

            } else {
            	// Show message to indicate that currency can not be edited because it already exists
            	Toast.makeText(this.view.getContext(), R.string.insertar_moneda,
               		     Toast.LENGTH_SHORT).show();
            }
        }
    }
}
