/*
 * Handles Edit in the other-expense row dialog. It first opens the fragment's event and refuel
 * stores, then reads the event id from the fragment's children list at the captured positions. It
 * starts FormularioEditarOtros with that id as the "variable_id_evento" extra, from the fragment
 * and with its request code.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratec.topmotor.activities.FormularioEditarOtros;

import java.util.HashMap;
import java.util.List;

/**
 * Edit button handler. The click listener's fragment supplies the lists and stores.
 */
final class EditOtherListener implements DialogInterface.OnClickListener {

    final OtherItemClickListener parentListener;

    private final int groupPosition;

    private final int childPosition;

    EditOtherListener(OtherItemClickListener parentListener, int groupPosition, int childPosition) {
        this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @SuppressWarnings({
        "unchecked", "rawtypes"
    })
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        this.parentListener.fragment.eventDao.openDatabase();
        this.parentListener.fragment.refuelDb.open();

        // Here we edit the event
        HashMap map = (HashMap) ((List) this.parentListener.fragment.children.get(this.groupPosition)).get(this.childPosition);
        // The positions index the children list as it is when the button is pressed; refreshList
        // swaps in a new list, so the row found is from the latest build.
        String idEvent = map.get("idEvento").toString();
        Intent intent = new Intent(this.parentListener.fragment.getActivity(), FormularioEditarOtros.class);
        intent.putExtra("variable_id_evento", idEvent);
        this.parentListener.fragment.startActivityForResult(intent, this.parentListener.fragment.requestCode);
    }
}
