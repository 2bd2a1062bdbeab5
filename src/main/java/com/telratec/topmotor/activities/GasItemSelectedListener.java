/*
 * Receives spinner selection events for the gas form and ignores them. Both callbacks have empty
 * bodies, so choosing or clearing an item changes no state, and the stored form reference is not
 * read here.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.widget.AdapterView;

final class GasItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final FormularioGas formularioGas;

    GasItemSelectedListener(final FormularioGas formulariogas) {
        this.formularioGas = formulariogas;
    }

    @Override
    public final void onItemSelected(final AdapterView parent,
                                     final View view,
                                     final int position,
                                     final long id) {
    }

    @Override
    public final void onNothingSelected(final AdapterView parent) {
    }
}
