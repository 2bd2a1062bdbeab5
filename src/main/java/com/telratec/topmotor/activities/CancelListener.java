/*
 * Closes the brand-editing form when tapped, through a bare finish call, without setting any
 * result here.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class CancelListener implements View.OnClickListener {
    final FormularioEditarMarcaCombustible form;

    CancelListener(FormularioEditarMarcaCombustible form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        // Nothing from nameInput or the colorFlag fields is written back.
        form.finish();
    }
}
