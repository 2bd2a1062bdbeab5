package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MeasureUnit;

/**
 * Saves the edited measure unit symbol. It rejects an empty field and any symbol already used by
 * another unit.
 */
final class UnitMeasureEditSaveListener implements DialogInterface.OnClickListener {
    final UnitMeasureEditClickListener editClick;
    private final MeasureUnit unitMeasure;
    private final AdapterView<?> adapterView;

    UnitMeasureEditSaveListener(UnitMeasureEditClickListener editClick, MeasureUnit unitMeasure, AdapterView<?> adapterView) {
        this.editClick = editClick;
        this.unitMeasure = unitMeasure;
        this.adapterView = adapterView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Tomar el valor introducido por el usuario.
        String symbol = editClick.itemClick.list.symbolInput.getText().toString();
        // Verficación de que la el dato introducido no esté vacío
        if (symbol != null && !"".equals(symbol)) {
            // Comprobación de que el símbolo no está repetido
            Cursor query = editClick.itemClick.list.unitDao.database.rawQuery("select * from unidad_medida where _id!=? and simbolo=?",
                    new String[]{String.valueOf(unitMeasure.id), symbol});
            // The query excludes the unit's own id, so keeping the same symbol is not a duplicate.
            // For example, unit 3 keeping "km" passes, but taking unit 5's symbol fails.
            query.moveToFirst();
            // This is true when some other unit already has this symbol, and in that case nothing
            // is written.
            boolean symbolTaken = !query.isAfterLast();
            query.close();
            // A symbol made only of spaces is not empty, so it reaches this point and can be
            // saved.
            if (!symbolTaken) {
                // Aquí se guarda la unidad en la bdd
                editClick.itemClick.list.unitDao.updateSymbol(String.valueOf(unitMeasure.id), symbol);
                // Resfresco de la lista
                Toast.makeText(editClick.itemClick.list.getApplicationContext(), R.string.mensaje_unidad_medida_editado,
                        android.widget.Toast.LENGTH_LONG).show();
                // The reload rebuilds list.units so that later taps see the new symbol.
                editClick.itemClick.list.refreshList();
            } else {
                Toast.makeText(adapterView.getContext(), R.string.insertar_unidad_medida,
                        android.widget.Toast.LENGTH_SHORT).show();
            }
        } else {
            // Se muestra un mensaje de error para informar al usuario
            Toast.makeText(editClick.itemClick.list.getApplicationContext(), editClick.itemClick.list.getResources().getString(R.string.mensaje_simbolo_sin_rellenar),
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
