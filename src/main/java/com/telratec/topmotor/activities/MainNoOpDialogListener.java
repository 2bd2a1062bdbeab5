package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Empty body; the dialog still closes on click.
 */
final class MainNoOpDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainNoOpDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
