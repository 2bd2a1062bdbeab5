/*
 * Asks for a second confirmation before a fuel brand group is deleted, using the AlertDialogCustom
 * theme. The yes button gets a ConfirmarBorrarMarcaCombustibleListener carrying this listener, the
 * group position and the expandable list view, so it can reach the brand data and delete it. The
 * no button gets a CancelarBorrarMarcaListener.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.ExpandableListView;

import com.telratec.topmotor.R;

final class BorrarMarcaCombustibleListener implements OnClickListener {
    BorrarMarcaCombustibleListener(BrandGroupClickListener parent, ExpandableListView listView, int position) {
        this.parent = parent;
        this.listView = listView;
        this.position = position;
    }

    /**
     * Package-visible so the confirm listener can reach the brand list through
     * parent.parent.listado.
     */
    final BrandGroupClickListener parent;
    private final ExpandableListView listView;
	private final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Builder builder = new Builder(this.listView.getContext(), R.style.AlertDialogCustom)
        .setTitle(R.string.boton_borrar_marca_combustible)
        .setMessage(R.string.boton_borrar_mensaje)
        .setPositiveButton(R.string.boton_confirmacion_borrar_si, new ConfirmarBorrarMarcaCombustibleListener(
                this,
                this.position,
                this.listView))
        .setNeutralButton(R.string.boton_confirmacion_borrar_no, new CancelarBorrarMarcaListener(this));
        builder.show();
    }
}
