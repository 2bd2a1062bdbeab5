/*
 * Second step of deleting a measure unit, run when Delete is chosen in the item dialog. It opens a
 * confirmation AlertDialog: yes goes to UnitMeasureDeleteConfirmListener and no goes to
 * UnitMeasureDeleteCancelListener. The list position and AdapterView from the first tap are passed
 * on unchanged, so the confirm step acts on the row the user tapped.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.telratec.topmotor.R;

final class UnitMeasureDeleteClickListener implements DialogInterface.OnClickListener {
    final UnitMeasureItemClickListener itemClick;
    private final int position;
    private final AdapterView<?> adapterView;

    UnitMeasureDeleteClickListener(UnitMeasureItemClickListener itemClick, AdapterView<?> adapterView, int position) {
        this.itemClick = itemClick;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Creación del alertDialog para el borrado.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                adapterView.getContext(), R.style.AlertDialogCustom);
        // The context comes from the tapped AdapterView. show() both creates and displays the
        // dialog.
        alertDialog
                .setTitle(R.string.boton_borrar_unidad_medida)
                .setMessage(R.string.boton_borrar_mensaje)
                .setPositiveButton(
                        R.string.boton_confirmacion_borrar_si,
                        new UnitMeasureDeleteConfirmListener(this, position, adapterView)
                )
                .setNeutralButton(
                        R.string.boton_confirmacion_borrar_no,
                        new UnitMeasureDeleteCancelListener(this));
        alertDialog.show();
    }
}
