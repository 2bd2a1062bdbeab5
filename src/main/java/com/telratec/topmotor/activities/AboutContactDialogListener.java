/*
 * Opens an email chooser when the dialog button is pressed, addressed to the contact_email string
 * resource and using the mensaje_para_vortex string as the subject.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telratec.topmotor.R;

final class AboutContactDialogListener implements DialogInterface.OnClickListener {
	final MenuDrawerActivity activity;
	
	AboutContactDialogListener(MenuDrawerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			final int which) {
		// ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the chooser title comes
		// from titulo_popup_mail_to.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
				+ activity.getResources().getString(
						R.string.contact_email)));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources()
				.getString(R.string.mensaje_para_vortex));
		activity.startActivity(Intent.createChooser(intent, activity
				.getResources().getString(
						R.string.titulo_popup_mail_to)));
	}
}
