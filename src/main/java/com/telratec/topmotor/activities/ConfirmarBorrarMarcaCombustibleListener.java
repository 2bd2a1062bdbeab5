/*
 * Deletes a fuel brand once the user confirms, but only when no row in repostajes refers to it.
 * The brand id comes from the list's groupData entry at the stored position. After a delete, the
 * list is refreshed and a message is shown. Otherwise an error toast tells the user that nothing
 * changed.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.database.Cursor;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.FuelBrandColumns;

import java.util.HashMap;
import java.util.List;

final class ConfirmarBorrarMarcaCombustibleListener implements OnClickListener {
    ConfirmarBorrarMarcaCombustibleListener(BorrarMarcaCombustibleListener parent, int position, ExpandableListView listView) {
        this.parent = parent;
        this.position = position;
        this.listView = listView;
    }

    private final int position;
    private final ExpandableListView listView;
    final BorrarMarcaCombustibleListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	HashMap brandGroup = null;
    	
        List brandGroups = parent.parent.listado.groupData;
        // The position must still index groupData. Each group entry is a HashMap whose "id" value
        // is a String.
        brandGroup = (HashMap) brandGroups.get(position);
        String id = ((String) brandGroup.get("id")).toString();
        
        // Check if there are any refuel where the fuel brand is used
        Cursor cursor = parent.parent.listado.fuelTypeDao.database.rawQuery("select * from repostajes where _marca_gasolina_id=" + id, null);
        // If the cursor is past the last row right after moveToFirst, the result is empty. So
        // exists is true as soon as one refuel uses the brand. The cursor is closed before any
        // delete happens.
        cursor.moveToFirst();
        boolean exists = !cursor.isAfterLast();
        cursor.close();
        
        if(!exists) {
        	this.parent.parent.listado.databaseHelper.database.delete(FuelBrandColumns.tableName, FuelBrandColumns.idColumn + " = " + id, null); // Delete the fuel brand
        	this.parent.parent.listado.refreshList();
        	Toast.makeText(this.listView.getContext(), R.string.mensaje_marca_combustible_borrado, Toast.LENGTH_SHORT).show(); // Show message
        } else {
        	Toast.makeText(this.listView.getContext(), R.string.borrado_marca_combustible, Toast.LENGTH_SHORT).show(); // Show error message
        }
    }
}
