/*
 * Shows an action dialog when an other-expense child row is tapped. Delete, the positive button,
 * leads to a confirmation step, and Edit, the neutral button, opens the edit form. Both listeners
 * get the tapped positions and this listener as their route to the fragment.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.telratec.topmotor.R;

final class OtherItemClickListener implements ExpandableListView.OnChildClickListener {

    final OthersListFragment fragment;

    OtherItemClickListener(OthersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
            this.fragment.getActivity(), R.style.AlertDialogCustom);
        // Setting Dialog Title
        alertDialog.setTitle(R.string.titulo_mensaje_click);
        // Setting Dialog Message
        alertDialog.setMessage(R.string.mensaje_click);
        alertDialog.setPositiveButton(R.string.boton_borrar,
            new OtherDeleteDialogListener(this, groupPosition, childPosition));

        alertDialog.setNeutralButton(R.string.boton_editar, new EditOtherListener(this,
            groupPosition, childPosition));

        // Showing Alert Message
        alertDialog.show();

        // Returning false tells the list view the click was not consumed.
        return false;
    }
}
