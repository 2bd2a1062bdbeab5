/*
 * Entry point for the measure-unit list: tapping a row opens a dialog offering Delete and Edit.
 * Each choice gets its own listener built from this object, the AdapterView and the tapped
 * position. Those listeners reach the activity through this object's list field.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.telratec.topmotor.R;

final class UnitMeasureItemClickListener implements
        AdapterView.OnItemClickListener {

    final ListadoUnidadMedida list;

    UnitMeasureItemClickListener(ListadoUnidadMedida listadoUnidadMedida) {
        list = listadoUnidadMedida;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                parent.getContext(), R.style.AlertDialogCustom);
        dialogBuilder.setTitle(R.string.titulo_mensaje_click_unidad_medida)
                .setMessage(R.string.mensaje_click)
                .setPositiveButton(R.string.boton_borrar,
                        new UnitMeasureDeleteClickListener(this, parent, position))
                .setNeutralButton(R.string.boton_editar,
                        new UnitMeasureEditClickListener(this, position, parent)
                ).show();
    }
}
