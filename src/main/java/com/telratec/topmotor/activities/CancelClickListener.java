/*
 * Closes the brand-registration form when its view is clicked, calling finish() without setting a
 * result or touching the store.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final FormularioRegistrarMarcaCombustible form;

    CancelClickListener(FormularioRegistrarMarcaCombustible form) {
        super();
        this.form = form;
    }

    @Override
    public final void onClick(android.view.View view)
    {
        this.form.finish();
    }
}
