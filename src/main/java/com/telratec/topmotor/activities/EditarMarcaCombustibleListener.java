/*
 * Opens the fuel brand edit form for the clicked group. The brand's string id travels in the extra
 * variable_id_marca_combustible. The form is started for a result under the list's requestCode, so
 * its outcome comes back to the list.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.widget.ExpandableListView;

import java.util.HashMap;

final class EditarMarcaCombustibleListener implements OnClickListener {
    EditarMarcaCombustibleListener(BrandGroupClickListener parent, int position, ExpandableListView listView) {
        this.parent = parent;
        this.position = position;
        this.listView = listView;
    }

    final BrandGroupClickListener parent;
    private final int position;
    private final ExpandableListView listView;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Both of the list's DAOs are closed before the form starts, so the list has to reopen
        // them before it uses them again.
        parent.listado.brandDao.close();
        parent.listado.fuelTypeDao.close();

        String id = ((String)((HashMap) parent.listado.groupData.get(position)).get("id")).toString();  // Get the fuel brand id selected
        
        Intent intent = new Intent(this.listView.getContext(), FormularioEditarMarcaCombustible.class);
        intent.putExtra("variable_id_marca_combustible", id);
        parent.listado.startActivityForResult(intent, parent.listado.requestCode);
    }
}
