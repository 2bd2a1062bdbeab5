/*
 * View click handler paired with an AlertDialog: a click opens FormularioImpuestos through the
 * fragment's host activity, using the fragment's requestCode, and then closes the dialog.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.FormularioImpuestos;

final class TaxFormClickListener implements android.view.View.OnClickListener {

	TaxFormClickListener(ReceiptsFragment receiptsFragment, AlertDialog alertDialog) {
	    fragment = receiptsFragment;
	    dialog = alertDialog;
	}

	@Override
    public final void onClick(View view) {
	    Intent intent = new Intent(fragment.getActivity(), FormularioImpuestos.class);
	    fragment.getActivity().startActivityForResult(intent, fragment.requestCode);
	    // Unlike dismiss(), cancel() also runs any cancel listener set on the dialog.
	    dialog.cancel();
	}

	private final AlertDialog dialog;
	final ReceiptsFragment fragment;
    
}
