/*
 * Handles taps on the charts button of VehicleDetailFragment. When AppUtils.isEnabled() is false
 * it shows the no-connection dialog. Otherwise it logs an analytics event and then either opens
 * the premium dialog or starts ListadoGraficas.
 */
package com.telratec.topmotor.ui;

import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.ListadoGraficas;
import com.telratec.topmotor.utilities.AppUtils;

final class ChartsClickListener implements View.OnClickListener {
	final VehicleDetailFragment fragment;

	ChartsClickListener(
			VehicleDetailFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(final View v) {

		if (AppUtils.isEnabled()) {

			// The premium dialog is shown instead of the chart list only when both isFlagTwo() and
			// isFlagThree() are false.
			if (!AppUtils.isFlagTwo() && !AppUtils.isFlagThree()) {

				com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity())
						.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Vehiculo", "Mostrar Graficas",
										"Popup Graficas sin comprar", null).build());

				fragment.showPremiumDialog();

			} else {

				com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity())
						.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Vehiculo", "Mostrar Graficas",
										"Graficas compradas", null).build());

				final Intent graficasIntent = new Intent(
						fragment.getActivity(), ListadoGraficas.class);
				fragment.startActivity(graficasIntent);

			}

		} else {
			fragment.showNoConnectionDialog();
		}

	}
}
