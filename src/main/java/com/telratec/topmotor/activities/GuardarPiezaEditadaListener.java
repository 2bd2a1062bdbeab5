/*
 * Saves an edited part name from the popup opened by EditarPiezaDialogListener. It reads the text
 * from the list's nameInput and refuses an empty name. It also refuses a name that another part
 * already has. Otherwise it updates the row directly on the database, shows a message and
 * refreshes the list so the new name appears.
 */
package com.telratec.topmotor.activities;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.PartColumns;
import com.telratec.topmotor.data.model.Part;

final class GuardarPiezaEditadaListener implements OnClickListener {

    GuardarPiezaEditadaListener(EditarPiezaDialogListener parent, Part pieza, AdapterView view) {
        this.parent = parent;
        this.pieza = pieza;
        this.view = view;
    }

    final EditarPiezaDialogListener parent;
    private final Part pieza;
    private final AdapterView view;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = parent.parent.listado.nameInput.getText().toString(); // Get the text written on the box

        // Only text of length zero is rejected. A name made only of spaces passes and is stored.
        if (text == null || "".equals(text)) { // If the textbox is empty
            Toast.makeText(parent.parent.listado.getApplicationContext(),
                    parent.parent.listado.getResources().getString(R.string.mensaje_nombre_pieza_sin_rellenar),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Check if another pieza already has this name
            Cursor cursor = parent.parent.listado.partDao.database.rawQuery("select * from piezas where _id!=? and nombre=?",
                    new String[] { String.valueOf(pieza.id), text });
            // The _id!=? condition excludes the part itself. So if part 4 is called Filtro, saving
            // Filtro again finds no other row and the update still runs. It is blocked only when a
            // different id already holds that name.
            cursor.moveToFirst();
            boolean exists = !cursor.isAfterLast();
            cursor.close();
            if(!exists) {
            	// Update name
            	
            	String id = String.valueOf(pieza.id);
            	
            	// Only the name column is written. The where clause matches the single row whose
            	// id equals this part's id.
            	ContentValues values = new ContentValues();
            	values.put(PartColumns.nameColumn, text);
            	parent.parent.listado.partDao.database.update(PartColumns.tableName, values, PartColumns.idColumn + " = " + id, null);
            	Toast.makeText(parent.parent.listado.getApplicationContext(),
    					R.string.mensaje_pieza_editada, Toast.LENGTH_LONG)
    					.show(); // Show message
            	parent.parent.listado.refreshList();

            } else {
            	// Show message to indicate that nombre can not be edited because it already exists
            	Toast.makeText(this.view.getContext(), R.string.insertar_pieza,
               		     Toast.LENGTH_SHORT).show();
            }
        }
    }
}
