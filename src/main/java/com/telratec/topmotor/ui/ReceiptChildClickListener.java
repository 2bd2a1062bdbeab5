/*
 * Shows an options dialog when a receipt's detail row is tapped, offering a delete button and an
 * edit button. Each button gets its own listener, which carries this object and the tapped group
 * and child positions. Those listeners reach the fragment's data and tables through the fragment
 * field here.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.telratec.topmotor.R;

final class ReceiptChildClickListener implements ExpandableListView.OnChildClickListener {
    final ReceiptsFragment fragment;

    ReceiptChildClickListener(ReceiptsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // The positive button is delete and the neutral button is edit, and both listeners are
        // created per click with that click's positions.
        new AlertDialog.Builder(this.fragment.getActivity(),
                R.style.AlertDialogCustom)
                .setTitle(R.string.titulo_mensaje_click_recibos_editar)
                .setMessage(R.string.mensaje_click)
                .setPositiveButton(
                        R.string.boton_borrar,
                        new ReceiptDeleteClickListener(this, groupPosition, childPosition))
                .setNeutralButton(
                        R.string.boton_editar,
                        new EditClickListener(this, groupPosition, childPosition)).show();
        // Returning false reports the click as not consumed, even though the dialog has already
        // been shown.
        return false;
    }
}
