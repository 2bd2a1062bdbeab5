/*
 * View click handler tied to one open AlertDialog: a click starts the FormularioSeguros activity
 * from the fragment's host activity, then dismisses the dialog.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.FormularioSeguros;

final class InsuranceFormClickListener implements android.view.View.OnClickListener {

    InsuranceFormClickListener(ReceiptsFragment receiptsFragment, AlertDialog alertDialog) {
        fragment = receiptsFragment;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), FormularioSeguros.class);
        // The activity is started through the host activity with the fragment's requestCode, so
        // the result goes to that activity's onActivityResult.
        fragment.getActivity().startActivityForResult(intent, fragment.requestCode);
        dialog.dismiss();
    }

	private final AlertDialog dialog;
	final ReceiptsFragment fragment;    
}
