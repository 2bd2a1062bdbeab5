/*
 * Opens FormularioMantenimiento when the view it is set on is tapped. It starts the form for
 * result with the fragment's requestCode, so the result comes back to MaintenanceListFragment
 * under that code.
 */
package com.telratec.topmotor.ui;

import android.content.Intent;
import android.view.View;

import com.telratec.topmotor.activities.FormularioMantenimiento;

final class MaintenanceFormListener implements
        View.OnClickListener {

    final MaintenanceListFragment fragment;

    MaintenanceFormListener(
            MaintenanceListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View view) {
        final Intent nuevoMantenimiento = new Intent(fragment.getActivity(),
                FormularioMantenimiento.class);

        fragment.startActivityForResult(nuevoMantenimiento
                ,fragment.requestCode);
    }

}
