/*
 * Starts the new-refuel form when the empty-list image is tapped, launching it through the hosting
 * activity with the fragment's request code.
 */
package com.telratec.topmotor.ui;

import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.FormularioGas;

final class EmptyViewClickListener implements View.OnClickListener {
    final RefuelListFragment fragment;
	EmptyViewClickListener(RefuelListFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), FormularioGas.class);
        fragment.getActivity().startActivityForResult(intent, fragment.requestCode);
	}
}
