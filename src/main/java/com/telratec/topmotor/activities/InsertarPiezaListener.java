/*
 * Adds a new part with the name typed in the list's insert dialog. An empty name gets a warning
 * toast. A name that partDao reports as existing is refused with insertar_pieza. Otherwise the
 * part is inserted, a confirmation toast is shown and the list is refreshed.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.telratec.topmotor.R;

final class InsertarPiezaListener implements OnClickListener {
    InsertarPiezaListener(ListadoPiezas listado, EditText text) {
        this.listado = listado;
        this.text = text;
    }

    final ListadoPiezas listado;
    private final EditText text;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.text.getText().toString();
        if (name == null || "".equals(name)) {
            Toast.makeText(listado.getApplicationContext(),
                    listado.getResources().getString(R.string.mensaje_nombre_pieza_sin_rellenar), Toast.LENGTH_SHORT)
                    .show();
        } else {

            // The duplicate check and the insert are both handled by partDao, whereas
            // InsertarMonedaListener queries the database itself.
            boolean exists = this.listado.partDao.exists(name);

            if (!exists) {
                this.listado.partDao.insert(name);
                // Show inserted message
                Toast.makeText(listado.getApplicationContext(), R.string.mensaje_pieza_insertada,
                        Toast.LENGTH_LONG).show();
                listado.refreshList();
            } else {
                Toast.makeText(listado.getApplicationContext(), R.string.insertar_pieza, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
