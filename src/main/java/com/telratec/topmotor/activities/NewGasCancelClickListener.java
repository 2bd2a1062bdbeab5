/*
 * Closes the gas form without saving by finishing it; no result code is set, so the caller sees
 * the default result.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class NewGasCancelClickListener implements View.OnClickListener {
    final FormularioGas formularioGas;

    NewGasCancelClickListener(final FormularioGas formulariogas) {
        this.formularioGas = formulariogas;
    }

    @Override
    public final void onClick(final View view) {
        formularioGas.finish();
    }
}
