/*
 * Opens a two-button dialog when a refuel row in the expandable list is tapped, and hands the
 * tapped group and child positions to the delete and edit listeners.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.telratec.topmotor.R;

import java.util.HashMap;
import java.util.List;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {

	final RefuelListFragment fragment;

    ChildClickListener(RefuelListFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
		String eventoId = ((String)((HashMap)((List)this.fragment.refuelGroups.get(groupPosition)).get(childPosition)).get("idEvento")).toString();
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.fragment.getActivity(), R.style.AlertDialogCustom);
		// Both button listeners keep only the positions and look the row up in the fragment's
		// refuelGroups when pressed, so the list must not be rebuilt in between.
		alertBuilder.setTitle(R.string.titulo_mensaje_click).setMessage(R.string.mensaje_click).setPositiveButton(R.string.boton_borrar, new DeleteClickListener(this, groupPosition, childPosition)).setNeutralButton(R.string.boton_editar, new EditRefuelClickListener(this, groupPosition, childPosition)).show();
		return false;
	}
}
