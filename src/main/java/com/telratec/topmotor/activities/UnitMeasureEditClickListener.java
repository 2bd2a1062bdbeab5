/*
 * Opens the edit dialog for one measure unit after Edit is chosen in the item dialog. It inflates
 * a layout that holds a text field and fills the field with the unit's current symbol. It stores
 * the field in the activity's symbolInput, where UnitMeasureEditSaveListener later reads the new
 * value. The save button receives the unit and the AdapterView; the cancel button does nothing.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MeasureUnit;

final class UnitMeasureEditClickListener implements DialogInterface.OnClickListener {
    final UnitMeasureItemClickListener itemClick;
    private final int position;
    private final AdapterView<?> adapterView;

    UnitMeasureEditClickListener(UnitMeasureItemClickListener itemClick, int position, AdapterView<?> adapterView) {
        this.itemClick = itemClick;
        this.position = position;
        this.adapterView = adapterView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final MeasureUnit unit = itemClick.list.units.get(position);
        LayoutInflater layoutInflaterSymbol = LayoutInflater.from(adapterView.getContext());
        View promptViewSymbol =
                layoutInflaterSymbol.inflate(
                        R.layout.texto_popup_unidad_volumen,
                        null
                );

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                adapterView.getContext(), R.style.AlertDialogCustom);

        alertDialogBuilder.setView(promptViewSymbol);

        // symbolInput is shared activity state that each opened edit dialog overwrites, so the
        // save listener reads the field of the most recently opened dialog.
        itemClick.list.symbolInput = (EditText) promptViewSymbol
                .findViewById(R.id.editTextPopupSimbolo);
        itemClick.list.symbolInput.setText(unit.symbol);
        // The text colour is forced to black rather than taken from the AlertDialogCustom style.
        itemClick.list.symbolInput.setTextColor(Color.BLACK);
        alertDialogBuilder.setTitle(R.string.titulo_unidad_medida_editada);

        // Mensaje de alert dialog.
        alertDialogBuilder.setPositiveButton(R.string.boton_cancelar,
                new UnitMeasureEditCancelListener(this))
                .setNeutralButton(R.string.boton_guardar,
                        new UnitMeasureEditSaveListener(this, unit, adapterView));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
