/*
 * Positive button of the no-connection dialog; onClick does nothing, and the AlertDialog dismisses
 * itself when the button is pressed.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;

final class NoConnectionOkListener implements
		android.content.DialogInterface.OnClickListener{
	final VehicleDetailFragment fragment;

	NoConnectionOkListener(
			VehicleDetailFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
