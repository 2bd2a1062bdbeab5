package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Empty body: the AlertDialog button still closes the dialog after this runs.
 */
final class DialogNoOpListener implements DialogInterface.OnClickListener {
	final MenuDrawerActivity activity;
	
	DialogNoOpListener(MenuDrawerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
