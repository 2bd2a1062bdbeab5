/*
 * When a part row is tapped, asks whether to delete it or edit it. Delete goes to
 * BorrarPiezaDialogListener and edit to EditarPiezaDialogListener. Each one gets this listener and
 * the tapped position, and reaches the parts through listado.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telratec.topmotor.R;

final class PiezaItemClickListener implements OnItemClickListener {
    PiezaItemClickListener(ListadoPiezas listado) {
        this.listado = listado;
    }

    final ListadoPiezas listado;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapterView.getContext(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.titulo_mensaje_click_pieza).setMessage(R.string.mensaje_click)
                .setPositiveButton(R.string.boton_borrar, new BorrarPiezaDialogListener(this, adapterView, position))
                .setNeutralButton(R.string.boton_editar, new EditarPiezaDialogListener(this, position, adapterView))
                .show();
    }
}
