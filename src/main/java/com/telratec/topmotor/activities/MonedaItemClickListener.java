/*
 * When a currency row is tapped, asks whether to delete it or edit it. Delete goes to
 * BorrarMonedaDialogListener and edit to EditarMonedaDialogListener. Each one carries this
 * listener and the tapped position, so it can reach the list's data through listado.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telratec.topmotor.R;

final class MonedaItemClickListener implements OnItemClickListener {
    MonedaItemClickListener(ListadoMoneda listado) {
        this.listado = listado;
    }

    final ListadoMoneda listado;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapterView.getContext(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.titulo_mensaje_click_moneda).setMessage(R.string.mensaje_click)
                .setPositiveButton(R.string.boton_borrar, new BorrarMonedaDialogListener(this, adapterView, position))
                .setNeutralButton(R.string.boton_editar, new EditarMonedaDialogListener(this, position, adapterView))
                .show();
    }
}
