/*
 * Handles taps on the vehicle photo by showing an options dialog. "Delete" goes to
 * DeleteConfirmListener for a second confirmation and "Edit" to EditVehicleListener. Each is given
 * this listener so it can reach VehicleDetailFragment.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.view.View;

import com.telratec.topmotor.R;

final class VehicleItemClickListener implements View.OnClickListener {
	final VehicleDetailFragment fragment;

	VehicleItemClickListener(
			VehicleDetailFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(fragment.getActivity(),
				R.style.AlertDialogCustom).setTitle(
				R.string.titulo_mensaje_click_vehiculos)
				.setMessage(R.string.mensaje_click)
				.setPositiveButton(R.string.boton_borrar,
						new DeleteConfirmListener(this))
				.setNeutralButton(R.string.boton_editar,
						new EditVehicleListener(this)).show();
	}
}
