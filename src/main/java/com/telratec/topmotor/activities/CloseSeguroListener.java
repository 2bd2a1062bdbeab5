/*
 * Closes the insurance form activity on click, without reading or saving any of its fields or
 * setting a result.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class CloseSeguroListener implements View.OnClickListener {

    final FormularioSeguros form;

    CloseSeguroListener(FormularioSeguros formularioSeguro) {
    	this.form = formularioSeguro; 
    }

    public final void onClick(View view) {
    	this.form.finish();
    }
}
