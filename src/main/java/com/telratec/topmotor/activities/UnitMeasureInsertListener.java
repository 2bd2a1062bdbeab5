package com.telratec.topmotor.activities;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.MeasureUnitColumns;

/**
 * Adds a measure unit from the dialog's text field. It refuses an empty symbol and any symbol
 * already present in unidad_medida.
 */
final class UnitMeasureInsertListener implements DialogInterface.OnClickListener {
    final ListadoUnidadMedida list;
    /**
     * The field is given at construction, while the edit flow reads its field from the list
     * activity.
     */
    private final EditText symbolInput;

    UnitMeasureInsertListener(ListadoUnidadMedida list, EditText symbolInput) {
        this.list = list;
        this.symbolInput = symbolInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Tomar el valor introducido por el usuario.
        String symbol = symbolInput.getText().toString();
        // Verficación de que la el dato introducido no esté vacío
        if (symbol == null || "".equals(symbol)) {
            // Se muestra un mensaje de error para informar al usuario
            Toast.makeText(list.getApplicationContext(), list.getResources().getString(R.string.mensaje_simbolo_sin_rellenar),
                    android.widget.Toast.LENGTH_SHORT).show();
        } else {
            // Comprobación de que el símbolo no está repetido
            Cursor query = list.unitDao.database.rawQuery(
                    "select * from unidad_medida where simbolo=?", new String[]{symbol});
            query.moveToFirst();
            // Any existing row with exactly this symbol blocks the insert, so symbols stay unique
            // across the table.
            boolean nameExists = !query.isAfterLast();
            query.close();
            if (!nameExists) {
                // Aquí se guarda la unidad en la bdd
                ContentValues values = new ContentValues();
                values.put(MeasureUnitColumns.symbolColumn, symbol);
                // insert returns the new row id, or -1 if the insert fails. The value is then
                // narrowed to int.
                Long insertedUnit = Long.valueOf(list.unitDao.database.insert(MeasureUnitColumns.tableName, null, values));
                int unitId = insertedUnit.intValue();
                // Resfresco de la lista
                Toast.makeText(list.getApplicationContext(), R.string.mensaje_unidad_medida_insertado,
                        android.widget.Toast.LENGTH_LONG).show();
                // The reload makes the new unit appear and keeps positions in list.units in step
                // with the table.
                list.refreshList();
            } else {
                Toast.makeText(list.getApplicationContext(), R.string.insertar_unidad_medida,
                        android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
