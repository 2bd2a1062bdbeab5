/*
 * Final step of deleting a measure unit, run when the user confirms. It reads the unit at the
 * tapped position, checks the vehicles table for any vehicle that uses the unit, and counts the
 * unit rows. It deletes only when no vehicle uses the unit and at least two units exist. Every
 * outcome ends in a Toast.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.MeasureUnitColumns;
import com.telratec.topmotor.data.model.MeasureUnit;

final class UnitMeasureDeleteConfirmListener implements DialogInterface.OnClickListener {
    final UnitMeasureDeleteClickListener deleteClick;
    private final int position;
    private final AdapterView<?> adapterView;

    UnitMeasureDeleteConfirmListener(UnitMeasureDeleteClickListener deleteClick, int position, AdapterView<?> adapterView) {
        this.deleteClick = deleteClick;
        this.position = position;
        this.adapterView = adapterView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The position indexes the activity's units list, so that list must still match the rows
        // shown when the user tapped.
        final MeasureUnit unit = deleteClick.itemClick.list.units.get(position);
        boolean unidadUtilizada;
        // Comprobación de si la unidad está siendo utilizada.
        Cursor query = deleteClick.itemClick.list.unitDao.database.rawQuery(("select * from vehiculos where unidad_medida_id=" + String.valueOf(unit.id)), null);
        query.moveToFirst();
        // After moveToFirst on an empty result the cursor sits after the last row, so false here
        // means at least one vehicle references this unit.
        unidadUtilizada = !query.isAfterLast();
        // Comprobación del número de filas en la tabla "unidad de medida", para no borrar
        // la última unidad
        Cursor rowCount = deleteClick.itemClick.list.unitDao.database.rawQuery("select count(_id) from unidad_medida", null);
        rowCount.moveToFirst();
        // count(_id) always yields one row, so column 0 can be read even when the table is empty.
        int count = rowCount.getInt(0);
        query.close();
        rowCount.close();
        if (!unidadUtilizada) {
            // Example: with units {km, mi} the count is 2 and the row is deleted. With only {km}
            // the count is 1 and the last-unit message is shown.
            if (count > 1) {
                deleteClick.itemClick.list.unitDao.database.delete(MeasureUnitColumns.tableName,
                        MeasureUnitColumns.idColumn + " = " + String.valueOf(unit.id), null);
                // Only this branch refreshes the list; both refusal branches leave the data
                // unchanged.
                deleteClick.itemClick.list.refreshList();
                // Muestra de mensaje Toast de borrado correcto
                Toast.makeText(deleteClick.itemClick.list.getApplicationContext(), R.string.mensaje_unidad_medida_borrado,
                        android.widget.Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(deleteClick.itemClick.list.getApplicationContext(), R.string.borrar_ultima_unidad,
                        android.widget.Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(adapterView.getContext(), R.string.borrado_unidad_medida,
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
