package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Cancel does nothing beyond the dialog closing itself.
 */
final class MainCancelDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainCancelDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
