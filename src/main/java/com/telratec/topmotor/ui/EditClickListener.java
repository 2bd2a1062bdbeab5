/*
 * Handles the edit button of the receipt options dialog by launching the matching edit form for
 * the tapped receipt. It looks up the receipt's detail map in the fragment's childData by group
 * and child position, then reads its receipt id and expense type. An expense type of "S" opens the
 * insurance edit form and any other type opens the tax edit form. The form is started through the
 * fragment, so its result returns to the fragment's onActivityResult under the fragment's
 * requestCode.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratec.topmotor.activities.FormularioEditarImpuestos;
import com.telratec.topmotor.activities.FormularioEditarSeguros;

import java.util.HashMap;
import java.util.List;

final class EditClickListener implements DialogInterface.OnClickListener {

    /**
     * Gives access to the fragment, whose childData, tables and requestCode are read on click.
     */
    final ReceiptChildClickListener parent;
    /**
     * The positions are fixed when the dialog is built but are only used at click time, so they
     * index whatever childData holds then.
     */
    private final int groupPosition;
    private final int childPosition;

    EditClickListener(ReceiptChildClickListener parent, int groupPosition, int childPosition) {
        super();
        this.parent = parent;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reopens the event and refuel tables before an edit form starts.
        this.parent.fragment.eventTable.openDatabase();
        this.parent.fragment.refuelTable.open();
        // childData is a list per group of lists of maps, and loadReceipts puts exactly one map in
        // each group, so childPosition is 0 for rows it built.
        HashMap map = (HashMap) ((List) this.parent.fragment.childData.get(groupPosition))
                .get(childPosition);
        // A missing idRecibo makes toString throw NullPointerException, and a missing tipo_gasto
        // makes the equals call below throw as well.
        String receiptId = map.get("idRecibo").toString();
        if (((String) map.get("tipo_gasto")).equals("S")) {
            Intent intent = new Intent(this.parent.fragment.getActivity(),
                    FormularioEditarSeguros.class);

            // Each form reads its id under its own extra key, so the key must match the form being
            // started.
            intent.putExtra("variable_id_seguro", receiptId);
            // Started on the fragment rather than the activity so that the fragment's
            // onActivityResult receives the result code.
            this.parent.fragment.startActivityForResult(intent, this.parent.fragment.requestCode);
        } else {
            Intent intent = new Intent(this.parent.fragment.getActivity(),
                    FormularioEditarImpuestos.class);
            intent.putExtra("variable_id_impuesto", receiptId);
            this.parent.fragment.startActivityForResult(intent, this.parent.fragment.requestCode);
        }
    }
}
