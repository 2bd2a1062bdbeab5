/*
 * Deletes a part after confirmation, under two rules: no pieza_mantenimiento row may use it, and
 * it may not be the only row in piezas. Both results are read before the cursors are closed. Then
 * one of three toasts is shown, and only a real delete refreshes the list.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.PartColumns;
import com.telratec.topmotor.data.model.Part;

final class ConfirmarBorrarPiezaListener implements OnClickListener {
    ConfirmarBorrarPiezaListener(BorrarPiezaDialogListener parent, int position, AdapterView view) {
        this.parent = parent;
        this.position = position;
        this.view = view;
    }

    private final int position;
    private final AdapterView view;
    final BorrarPiezaDialogListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The part is taken from the list's in-memory parts at the clicked position, so that list
        // must still match the rows shown when the item was tapped.
        Part pieza = (Part) parent.parent.listado.parts.get(position);
        // Check if there are any maintenance where the pieza is used
        Cursor maintenanceCursor = parent.parent.listado.partDao.database.rawQuery("select * from pieza_mantenimiento where pieza_id=" + String.valueOf(pieza.id), null);
        maintenanceCursor.moveToFirst();
        boolean exists = !maintenanceCursor.isAfterLast();
        Cursor cursor = parent.parent.listado.partDao.database.rawQuery("select count(_id) from piezas", null);
    	cursor.moveToFirst();
    	int count = cursor.getInt(0);
    	maintenanceCursor.close();
    	cursor.close();
        if(!exists) {
        	// count includes the part being deleted. With 1 part the user gets
        	// borrar_ultima_unidad and nothing changes. With 3 parts the delete runs and 2 remain.
        	if (count > 1) {
        		parent.parent.listado.partDao.database.delete(PartColumns.tableName, PartColumns.idColumn + " = " + String.valueOf(pieza.id), null); // Delete the pieza
        		parent.parent.listado.refreshList();
        		Toast.makeText(parent.parent.listado.getApplicationContext(), R.string.mensaje_pieza_borrada, Toast.LENGTH_SHORT).show(); // Show message
        	} else {
        		Toast.makeText(parent.parent.listado.getApplicationContext(), R.string.borrar_ultima_unidad, Toast.LENGTH_SHORT).show(); // Show message
        	}
        } else {
        	Toast.makeText(this.view.getContext(), R.string.borrado_pieza, Toast.LENGTH_SHORT).show(); // Show error message
        }
    }
}
