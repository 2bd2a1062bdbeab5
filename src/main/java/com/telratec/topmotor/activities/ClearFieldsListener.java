/*
 * Empties the insurance form's from-date and to-date fields on click, leaving every other field in
 * the form as it was.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class ClearFieldsListener implements View.OnClickListener {

    final FormularioSeguros form;

    ClearFieldsListener(FormularioSeguros formularioSeguro) {
        this.form = formularioSeguro;
    }

    public final void onClick(View view) {
        this.form.fechaDesdeEdit.setText("");
        this.form.fechaHastaEdit.setText("");
    }
}
