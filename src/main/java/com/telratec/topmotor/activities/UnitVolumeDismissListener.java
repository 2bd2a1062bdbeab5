package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Button handler that does nothing. The dialog closes after the click, and no volume unit data
 * changes.
 */
final class UnitVolumeDismissListener implements DialogInterface.OnClickListener {

    final ListadoUnidadVolumen list;

    UnitVolumeDismissListener(ListadoUnidadVolumen listadoUnidadVolumen) {
        list = listadoUnidadVolumen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No tenemos que hacer nada aquí, el dialogo solo necesita rechazarse.
    }
}
