/*
 * Asks for confirmation before a part is deleted, themed with AlertDialogCustom. The yes button
 * gives this listener, the clicked position and the adapter view to ConfirmarBorrarPiezaListener,
 * which checks and deletes. The no button goes to CancelarBorrarPiezaListener.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.AdapterView;

import com.telratec.topmotor.R;

final class BorrarPiezaDialogListener implements OnClickListener {
    BorrarPiezaDialogListener(PiezaItemClickListener parent, AdapterView view, int position) {
        this.parent = parent;
        this.view = view;
        this.position = position;
    }

    /**
     * Package-visible so ConfirmarBorrarPiezaListener can reach the parts list through
     * parent.parent.listado.
     */
    final PiezaItemClickListener parent;
    private final AdapterView view;
	private final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Builder builder = new Builder(this.view.getContext(), R.style.AlertDialogCustom).setTitle(R.string.boton_borrar_pieza)
        .setMessage(R.string.boton_borrar_mensaje)
        .setPositiveButton(R.string.boton_confirmacion_borrar_si, new ConfirmarBorrarPiezaListener(this, position, view))
        .setNeutralButton(R.string.boton_confirmacion_borrar_no, new CancelarBorrarPiezaListener(this));
        builder.show();
    }
}
