package com.telratec.topmotor.ui;

import android.content.DialogInterface;

final class NoConnectionOkListener implements
		android.content.DialogInterface.OnClickListener{
	final VehicleDetailFragment fragment;

	NoConnectionOkListener(
			VehicleDetailFragment vehicledetailfragment) {
		fragment = vehicledetailfragment;
	}

	/**
	 * Empty body: an AlertDialog dismisses itself after any of its buttons is tapped.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
