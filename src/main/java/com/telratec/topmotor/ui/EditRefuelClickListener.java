/*
 * Opens the edit form for the tapped refuel. It reads the event and refuel ids from the child map
 * and loads the refuel for its fuel brand id. It starts the form through the fragment, so the
 * fragment's onActivityResult gets the result and reloads the list on code 3.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratec.topmotor.activities.FormularioEditarGas;
import com.telratec.topmotor.data.model.Refuel;

import java.util.HashMap;
import java.util.List;

final class EditRefuelClickListener
implements DialogInterface.OnClickListener {
	final ChildClickListener parentListener;
    private final int groupPosition;
    private final int childPosition;

	EditRefuelClickListener(ChildClickListener parentListener, int groupPosition, int childPosition) {
		this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// Both stores are opened before the lookups below use them.
		this.parentListener.fragment.eventDao.openDatabase();
		this.parentListener.fragment.refuelDao.open();
		HashMap<String, String> itemChild = (HashMap<String, String>)((List)this.parentListener.fragment.refuelGroups.get(groupPosition)).get(childPosition);
		String eventoId = itemChild.get("idEvento").toString();
		this.parentListener.fragment.eventDao.getEvent(eventoId);
		String repostajeId = itemChild.get("idRepostaje").toString();
		
		// The Refuel is loaded only for fuelBrandId, which is sent with the two ids as extras.
		Refuel refuel = parentListener.fragment.refuelDao.getRefuel(repostajeId);
		Intent intent = new Intent(this.parentListener.fragment.getActivity(), FormularioEditarGas.class);
		intent.putExtra("variable_id_evento", eventoId);
		intent.putExtra("variable_id_repostaje", repostajeId);
		intent.putExtra("variable_id_marca", refuel.fuelBrandId);
		// Uses the same request code as the new-refuel buttons.
		this.parentListener.fragment.startActivityForResult(intent, this.parentListener.fragment.requestCode);
	}
}
