/*
 * A dialog button listener that keeps the backup activity but ignores the click, so choosing it
 * changes no file and no database.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class BackupCancelClickListener implements DialogInterface.OnClickListener
{
	final CopiaSeguridad backupActivity;

	BackupCancelClickListener(CopiaSeguridad backupActivity)
	{
		this.backupActivity = backupActivity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
	}	
}
