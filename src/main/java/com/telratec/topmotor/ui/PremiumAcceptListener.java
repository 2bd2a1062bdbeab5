/*
 * Accept button of the premium charts dialog: it logs an analytics event, starts MainActivityPagos
 * and finishes the current activity.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratec.topmotor.inappbilling.MainActivityPagos;

final class PremiumAcceptListener implements
		android.content.DialogInterface.OnClickListener {

	final VehicleDetailFragment fragment;

	PremiumAcceptListener(
			VehicleDetailFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {

		com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity())
				.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Compras", "Popup Graficas", "BtnAceptar", null)
						.build());

		// The current activity is finished right after, so pressing back from the payments screen
		// does not return to the vehicle detail.
		Intent iPagos = new Intent(fragment.getActivity(), MainActivityPagos.class);

		// Inicio la actividad
		fragment.startActivity(iPagos);

		// Finalizo la actual
		fragment.getActivity().finish();
	}
}
