/*
 * Opens the FormularioOtros form when the add text is clicked.
 */
package com.telratec.topmotor.ui;

import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.FormularioOtros;

final class AddOtherButtonListener implements View.OnClickListener {

    final OthersListFragment fragment;

    AddOtherButtonListener(OthersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), FormularioOtros.class);
        // Started through the hosting activity rather than the fragment, so the result with this
        // request code is delivered to the activity's onActivityResult.
        this.fragment.getActivity().startActivityForResult(intent, this.fragment.requestCode);
    }
}
