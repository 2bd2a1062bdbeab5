/*
 * Opens the FormularioMantenimiento form when clicked, starting it from the fragment with the
 * fragment's request code so the result comes back to that fragment's onActivityResult.
 */
package com.telratec.topmotor.ui;

import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.FormularioMantenimiento;

final class AddMaintenanceListener implements View.OnClickListener {

    final MaintenanceListFragment fragment;

    AddMaintenanceListener(MaintenanceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), FormularioMantenimiento.class);
        this.fragment.startActivityForResult(intent, this.fragment.requestCode);
    }
}
