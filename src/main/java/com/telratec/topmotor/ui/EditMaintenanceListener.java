/*
 * Handles the Edit button of the maintenance row dialog. It looks up the tapped child row in the
 * fragment's childItems using the group and child positions captured when the dialog was built. It
 * then launches FormularioEditarMantenimiento with the row's maintenance id and event id as string
 * extras. The form is started from the fragment, so its result reaches the fragment's
 * onActivityResult under the fragment's request code.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratec.topmotor.activities.FormularioEditarMantenimiento;

import java.util.HashMap;
import java.util.List;

final class EditMaintenanceListener implements DialogInterface.OnClickListener {

    EditMaintenanceListener(MaintenanceItemClickListener parentListener, int groupPosition,
            int childPosition) {
        this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    final MaintenanceItemClickListener parentListener;

    private final int childPosition;

    private final int groupPosition;

    @SuppressWarnings({
        "unchecked", "rawtypes"
    })
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Aqui editar El evento
        HashMap map = (HashMap) ((List) this.parentListener.fragment.childItems
            .get(this.groupPosition)).get(this.childPosition);
        // Both the "id" and "idEvento" entries must be present in the row map, since toString on a
        // missing one throws.
        String idMantenimiento = map.get("id").toString();
        String idEvento = map.get("idEvento").toString();
        Intent intent = new Intent(this.parentListener.fragment.getActivity(),
            FormularioEditarMantenimiento.class);
        intent.putExtra("variable_id_mantenimiento", idMantenimiento);
        intent
            .putExtra("variable_id_mantenimiento_evento", idEvento);
        this.parentListener.fragment.startActivityForResult(intent,
            this.parentListener.fragment.requestCode);
    }
}
