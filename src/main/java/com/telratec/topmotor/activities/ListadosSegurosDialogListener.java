package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class ListadosSegurosDialogListener implements View.OnClickListener {
	final ListadosActivity activity;
	private final AlertDialog alert;
	
	ListadosSegurosDialogListener(ListadosActivity activity,
			AlertDialog alert) {
		this.activity = activity;
		this.alert = alert;
	}
	
	@Override
	public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), FormularioSeguros.class);
    	// This uses the same activityRequestCode as the tax form, so both forms reply under one
    	// code.
    	activity.startActivityForResult(intent, activity.activityRequestCode);
        alert.dismiss();
    }
}
