/*
 * Asks for confirmation before a currency is deleted, themed with AlertDialogCustom. The yes
 * button gives this listener, the clicked position and the adapter view to
 * ConfirmarBorrarMonedaListener, which makes the checks and does the delete. The no button goes to
 * CancelarBorrarMonedaListener.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.AdapterView;

import com.telratec.topmotor.R;

final class BorrarMonedaDialogListener implements OnClickListener {
    BorrarMonedaDialogListener(MonedaItemClickListener parent, AdapterView view, int position) {
        this.parent = parent;
        this.view = view;
        this.position = position;
    }

    /**
     * Package-visible so ConfirmarBorrarMonedaListener can reach the currency list through
     * parent.parent.listado.
     */
    final MonedaItemClickListener parent;
    private final AdapterView view;
	private final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Builder builder = new Builder(this.view.getContext(), R.style.AlertDialogCustom).setTitle(R.string.boton_borrar_moneda)
        .setMessage(R.string.boton_borrar_mensaje)
        .setPositiveButton(R.string.boton_confirmacion_borrar_si,
                new ConfirmarBorrarMonedaListener(this, position, view))
        .setNeutralButton(
                R.string.boton_confirmacion_borrar_no,
                new CancelarBorrarMonedaListener(this));
        builder.show();
    }
}
