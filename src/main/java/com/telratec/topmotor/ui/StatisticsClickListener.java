/*
 * Handles taps on the statistics button by logging an analytics event and starting
 * ListadoEstadisticas. Unlike ChartsClickListener, it checks neither AppUtils.isEnabled() nor the
 * flags.
 */
package com.telratec.topmotor.ui;

import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.ListadoEstadisticas;

final class StatisticsClickListener implements View.OnClickListener {
	final VehicleDetailFragment fragment;

	StatisticsClickListener(
			VehicleDetailFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(final View v) {

		com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(
				com.google.analytics.tracking.android.MapBuilder.createEvent("Vehiculo",
						"Estadísticas", null, null).build());

		// Se define cual va a ser la siguiente activity a abrir
		Intent statisticsIntent = new Intent(fragment.getActivity(),
				ListadoEstadisticas.class);

		fragment.startActivity(statisticsIntent);
	}
}
