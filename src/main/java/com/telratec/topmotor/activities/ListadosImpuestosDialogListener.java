package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class ListadosImpuestosDialogListener implements View.OnClickListener {
	final ListadosActivity activity;
	private final AlertDialog alert;
	
	ListadosImpuestosDialogListener(ListadosActivity activity,
			AlertDialog alert) {
		this.activity = activity;
		this.alert = alert;
	}
	
	@Override
	public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), FormularioImpuestos.class);
    	// The reply comes back to the activity under its activityRequestCode.
    	activity.startActivityForResult(intent, activity.activityRequestCode);
        alert.cancel();
    }
}
