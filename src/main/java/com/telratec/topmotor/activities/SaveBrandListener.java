/*
 * Saves the edited fuel brand when the save view is tapped. It reads the name from the form,
 * queries marcas_gasolinas through the form's FuelBrandDao for another row with that name, then
 * turns the colorFlag boolean set by the colour listeners into a code string for
 * repository.update. On success it sets result 8 and closes the form; otherwise a toast explains,
 * or nothing happens.
 */
package com.telratec.topmotor.activities;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.FuelBrandDao;

final class SaveBrandListener implements View.OnClickListener {
    final FormularioEditarMarcaCombustible form;

    /**
     * Id of the row being edited, used both to skip itself in the duplicate check and as the row
     * to update.
     */
    private final String brandId;

    SaveBrandListener(FormularioEditarMarcaCombustible form, String brandId) {
        this.form = form;
        this.brandId = brandId;
    }

    @Override
    public final void onClick(View v) {
        String nameValue = form.nameInput.getText().toString();

        // An empty name skips the database entirely and shows the unfilled-field toast.
        if (nameValue.length() != 0) {
            FuelBrandDao dao = form.repository;
            // Look for another brand that already uses this name
            String query = "select * from marcas_gasolinas where _id!=? and nombre=?";
            // Values go in as bound arguments. Excluding brandId lets a brand keep its own name:
            // renaming row 4 to its current name finds no other row.
            Cursor cursor = dao.database.rawQuery(query, new String[]{brandId, nameValue});
            cursor.moveToFirst();
            // After moveToFirst, isAfterLast is true only for an empty result, meaning the name is
            // free.
            if (cursor.isAfterLast()) {
                // The cursor is closed on both branches before anything else runs.
                cursor.close();
                // If no flag is true, nothing is saved and the form stays open with no message.
                if (form.colorFlagFfbb33 || form.colorFlagFf8800 || form.colorFlagCc0000 || form.colorFlag99cc00
                        || form.colorFlag669900 || form.colorFlag244701 || form.colorFlag3c8fae || form.colorFlag003ccc
                        || form.colorFlag00075e || form.colorFlag9933cc || form.colorFlag8b002b || form.colorFlag9a9a9a) {
                    // Flags are tested in a fixed order and only the first true one is stored; the
                    // colour listeners keep at most one true.
                    if (form.colorFlagFfbb33) {
                        form.repository.update(brandId, nameValue, "ffbb33", "Y");
                    } else if (form.colorFlagFf8800) {
                        form.repository.update(brandId, nameValue, "ff8800", "Y");
                    } else if (form.colorFlagCc0000) {
                        form.repository.update(brandId, nameValue, "cc0000", "Y");
                    } else if (form.colorFlag99cc00) {
                        form.repository.update(brandId, nameValue, "99cc00", "Y");
                    } else if (form.colorFlag669900) {
                        form.repository.update(brandId, nameValue, "669900", "Y");
                    } else if (form.colorFlag244701) {
                        form.repository.update(brandId, nameValue, "244701", "Y");
                    } else if (form.colorFlag3c8fae) {
                        form.repository.update(brandId, nameValue, "3c8fae", "Y");
                    } else if (form.colorFlag003ccc) {
                        form.repository.update(brandId, nameValue, "003ccc", "Y");
                    } else if (form.colorFlag00075e) {
                        form.repository.update(brandId, nameValue, "00075e", "Y");
                    } else if (form.colorFlag9933cc) {
                        form.repository.update(brandId, nameValue, "9933cc", "Y");
                    } else if (form.colorFlag8b002b) {
                        form.repository.update(brandId, nameValue, "8b002b", "Y");
                    } else if (form.colorFlag9a9a9a) {
                        form.repository.update(brandId, nameValue, "9a9a9a", "Y");
                    }
                    // Result 8 is set before finish so the caller receives it.
                    form.setResult(8);
                    form.finish();
                }
            } else {
                cursor.close();
                // Another brand already has this name, so the row is left unchanged.
                Toast.makeText(form.getApplicationContext(), R.string.insertar_marca_combustible, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(form.getApplicationContext(),
                    form.getResources().getString(R.string.mensaje_campo_sin_rellenar), Toast.LENGTH_SHORT).show();
        }
    }
}
