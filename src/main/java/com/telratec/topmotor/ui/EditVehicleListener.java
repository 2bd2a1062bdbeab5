/*
 * Handles the "Edit" button of the vehicle's option dialog by starting FormularioEditarVehiculo
 * with the vehicle id under "variable_id_vehiculo".
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratec.topmotor.activities.FormularioEditarVehiculo;

final class EditVehicleListener implements
		android.content.DialogInterface.OnClickListener {
	final VehicleItemClickListener itemListener;

	EditVehicleListener(
			VehicleItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	public final void onClick(DialogInterface dialog, int which) {


        Intent vehicleEditIntent = new Intent(itemListener.fragment.getActivity(), FormularioEditarVehiculo.class);

        vehicleEditIntent.putExtra("variable_id_vehiculo",
                (String) itemListener.fragment.vehicleData
                        .get("id"));


        // It is started for result with the fragment's requestCode, so
        // VehicleDetailFragment.onActivityResult recreates the activity and shows the edited
        // message when the result code is 5.
        itemListener.fragment.startActivityForResult(vehicleEditIntent
				, itemListener.fragment.requestCode);

	}
}
