/*
 * Opens the FormularioOtros form when the add image is clicked.
 */
package com.telratec.topmotor.ui;

import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.FormularioOtros;

final class AddOtherImageListener implements View.OnClickListener {

    final OthersListFragment fragment;

    AddOtherImageListener(OthersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), FormularioOtros.class);
        // Launched from the hosting activity, not the fragment, so the activity's onActivityResult
        // receives the result for this request code.
        this.fragment.getActivity().startActivityForResult(intent, this.fragment.requestCode);
    }
}
