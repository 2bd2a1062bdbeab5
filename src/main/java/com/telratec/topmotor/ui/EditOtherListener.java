package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratec.topmotor.activities.FormularioEditarOtros;

import java.util.HashMap;
import java.util.List;

/**
 * Edit button handler. The field named fragment holds the click listener, and that listener's
 * fragment supplies the lists and stores.
 */
final class EditOtherListener implements DialogInterface.OnClickListener {

    final OtherItemClickListener fragment;

    private final int groupPosition;

    private final int childPosition;

    EditOtherListener(OtherItemClickListener fragment, int groupPosition, int childPosition) {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @SuppressWarnings({
        "unchecked", "rawtypes"
    })
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // eventDao and refuelDb are opened again before the clicked row is read and the edit form
        // starts.
        this.fragment.fragment.eventDao.openDatabase();
        this.fragment.fragment.refuelDb.open();

        // Here we edit the event
        HashMap map = (HashMap) ((List) this.fragment.fragment.children.get(this.groupPosition)).get(this.childPosition);
        String idEvent = map.get("idEvento").toString();
        Intent intent = new Intent(this.fragment.fragment.c(), FormularioEditarOtros.class);
        // The event id is passed as a string under "variable_id_evento".
        intent.putExtra("variable_id_evento", idEvent);
        this.fragment.fragment.a(intent, this.fragment.fragment.requestCode);
    }
}
