/*
 * Second step of deleting a vehicle, run when "Delete" is chosen in the vehicle's option dialog.
 * It opens a confirmation dialog whose "Yes" button runs DeleteVehicleListener and whose "No"
 * button runs DeleteCancelListener. Both are handed this listener so they can reach the fragment.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telratec.topmotor.R;

final class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final VehicleItemClickListener itemListener;

	DeleteConfirmListener(
			VehicleItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		new AlertDialog.Builder(itemListener.fragment.getActivity(),
				R.style.AlertDialogCustom)
				.setTitle(R.string.boton_borrar_vehiculo)
				.setMessage(R.string.boton_borrar_mensaje)
				.setPositiveButton(R.string.boton_confirmacion_borrar_si,
						new DeleteVehicleListener(this))
				.setNeutralButton(R.string.boton_confirmacion_borrar_no,
						new DeleteCancelListener(this)).show();
	}
}
