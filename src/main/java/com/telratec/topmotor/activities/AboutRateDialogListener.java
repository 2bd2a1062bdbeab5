package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telratec.topmotor.R;

final class AboutRateDialogListener implements DialogInterface.OnClickListener {
	final MenuDrawerActivity activity;
	
	AboutRateDialogListener(MenuDrawerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			final int which) {
		// The dialog and which arguments are ignored, so every button bound to this listener opens
		// the same link.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(activity.getResources().getString(
						R.string.url_app_play_store)));
		activity.startActivity(intent);
	}
}
