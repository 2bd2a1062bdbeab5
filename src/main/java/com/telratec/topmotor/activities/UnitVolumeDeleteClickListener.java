/*
 * Second step of deleting a volume unit, run when Delete is chosen in the item dialog. It opens a
 * confirmation AlertDialog: yes goes to UnitVolumeDeleteConfirmListener and no goes to
 * UnitVolumeDeleteCancelListener. The list position and AdapterView from the first tap are passed
 * on unchanged, so the confirm step acts on the row the user tapped.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.telratec.topmotor.R;

final class UnitVolumeDeleteClickListener implements DialogInterface.OnClickListener {
    final UnitVolumeItemClickListener itemClick;
    private final AdapterView<?> adapterView;
    private final int position;

    UnitVolumeDeleteClickListener(UnitVolumeItemClickListener itemClick, AdapterView<?> adapterView, int position) {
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
                .setTitle(R.string.boton_borrar_unidad_volumen)
                .setMessage(R.string.boton_borrar_mensaje)
                .setPositiveButton(
                        R.string.boton_confirmacion_borrar_si,
                        new UnitVolumeDeleteConfirmListener(this, position, adapterView))
                .setNeutralButton(
                        R.string.boton_confirmacion_borrar_no,
                        new UnitVolumeDeleteCancelListener(this));
        alertDialog.show();
    }
}
