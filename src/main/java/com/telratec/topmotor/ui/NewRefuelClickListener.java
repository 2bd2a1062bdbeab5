/*
 * Starts the new-refuel form when the empty-list text is tapped, launching it through the hosting
 * activity with the fragment's request code, like the empty-image listener.
 */
package com.telratec.topmotor.ui;

import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.FormularioGas;

final class NewRefuelClickListener implements View.OnClickListener {

    final RefuelListFragment fragment;

	NewRefuelClickListener(RefuelListFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), FormularioGas.class);
        fragment.getActivity().startActivityForResult(intent, fragment.requestCode);
	}
}
