/*
 * Reacts to a tap on a maintenance child row by showing a dialog with Delete as the positive
 * button and Edit as the neutral one. Each button's listener is built with the tapped group and
 * child positions and with this listener, which later steps use to reach the fragment.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.telratec.topmotor.R;

final class MaintenanceItemClickListener implements ExpandableListView.OnChildClickListener {

    final MaintenanceListFragment fragment;

    MaintenanceItemClickListener(MaintenanceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
            this.fragment.getActivity(), R.style.AlertDialogCustom);
        // Setting Dialog Title
        alertDialog.setTitle(R.string.titulo_mensaje_click_mantenimientos_editar);
        // Setting Dialog Message
        alertDialog.setMessage(R.string.mensaje_click);
        alertDialog.setPositiveButton(R.string.boton_borrar, new MaintenanceDeleteDialogListener(
            this, groupPosition, childPosition));

        alertDialog.setNeutralButton(R.string.boton_editar, new EditMaintenanceListener(this,
            groupPosition, childPosition));

        // Showing Alert Message
        alertDialog.show();

        // Returning false reports the click to the list view as not consumed.
        return false;
    }
}
