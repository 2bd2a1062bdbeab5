package com.telratec.topmotor.activities;

import android.content.DialogInterface;

/**
 * Button handler that does nothing. The dialog closes after the click, and no measure unit data
 * changes.
 */
final class UnitMeasureDismissListener implements DialogInterface.OnClickListener {

    final ListadoUnidadMedida list;

    UnitMeasureDismissListener(ListadoUnidadMedida listadoUnidadMedida) {
        list = listadoUnidadMedida;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No tenemos que hacer nada aquí, el dialogo solo necesita rechazarse.
    }
}
