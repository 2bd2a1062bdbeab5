/*
 * Saves a new fuel brand from the registration form. It reads the typed name, rejects an empty one
 * with a toast, and checks marcas_gasolinas for a row with the same nombre. It inserts through
 * marcaStore only when no such row exists and a color slot is chosen, passing the name, that
 * slot's color string and "Y". It then sets result code 7 and closes the form. The colorChosen
 * flags it reads are written by the swatch listeners, and each of their clicks leaves at most one
 * flag true.
 */
package com.telratec.topmotor.activities;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.telratec.topmotor.R;

final class SaveBrandClickListener implements View.OnClickListener {
    final FormularioRegistrarMarcaCombustible form;

    SaveBrandClickListener(FormularioRegistrarMarcaCombustible form) {
        super();
        this.form = form;
    }

    @Override
    public final void onClick(android.view.View view)
    {
        // The text is used exactly as typed, with no trimming, so a name of only spaces passes the
        // empty check and "a" and "a " count as different names.
        String nombre = this.form.nombreMarcaEdit.getText().toString();
        if (nombre.length() != 0) {
            // The name is passed as the bound argument for the ? placeholder, and any matching row
            // counts as a duplicate.
            Cursor cursor = this.form.marcaStore.database.rawQuery("select * from marcas_gasolinas where nombre=?", new String[]{nombre});
            cursor.moveToFirst();
            // On an empty result, moveToFirst leaves the cursor past the end, so isAfterLast() is
            // true exactly when no brand of that name exists.
            if (!cursor.isAfterLast()) {
                cursor.close();
                // The duplicate case inserts nothing and leaves the form open.
                Toast.makeText(this.form.getApplicationContext(), R.string.insertar_marca_combustible, Toast.LENGTH_SHORT).show();
            } else {
                cursor.close();
                // With no slot chosen, this whole block is skipped: nothing is inserted, no
                // message appears and the form stays open.
                if ((this.form.colorChosen1) || (this.form.colorChosen2) || (this.form.colorChosen3) || (this.form.colorChosen4) || (this.form.colorChosen5) || (this.form.colorChosen6) || (this.form.colorChosen7) || (this.form.colorChosen8) || (this.form.colorChosen9) || (this.form.colorChosen10) || (this.form.colorChosen11) || (this.form.colorChosen12)) {
                    // Flags are tested from slot 1 to 12, and the first true one picks the color.
                    // For example, with only colorChosen7 set, six tests fail and the insert gets
                    // "3c8fae".
                    if (this.form.colorChosen1) {
                        this.form.marcaStore.insert(nombre, "ffbb33", "Y");
                    } else {
                        if (this.form.colorChosen2) {
                            this.form.marcaStore.insert(nombre, "ff8800", "Y");
                        } else {
                            if (this.form.colorChosen3) {
                                this.form.marcaStore.insert(nombre, "cc0000", "Y");
                            } else {
                                if (this.form.colorChosen4) {
                                    this.form.marcaStore.insert(nombre, "99cc00", "Y");
                                } else {
                                    if (this.form.colorChosen5) {
                                        this.form.marcaStore.insert(nombre, "669900", "Y");
                                    } else {
                                        if (this.form.colorChosen6) {
                                            this.form.marcaStore.insert(nombre, "244701", "Y");
                                        } else {
                                            if (this.form.colorChosen7) {
                                                this.form.marcaStore.insert(nombre, "3c8fae", "Y");
                                            } else {
                                                if (this.form.colorChosen8) {
                                                    this.form.marcaStore.insert(nombre, "003ccc", "Y");
                                                } else {
                                                    if (this.form.colorChosen9) {
                                                        this.form.marcaStore.insert(nombre, "00075e", "Y");
                                                    } else {
                                                        if (this.form.colorChosen10) {
                                                            this.form.marcaStore.insert(nombre, "9933cc", "Y");
                                                        } else {
                                                            if (this.form.colorChosen11) {
                                                                this.form.marcaStore.insert(nombre, "8b002b", "Y");
                                                            } else {
                                                                if (this.form.colorChosen12) {
                                                                    this.form.marcaStore.insert(nombre, "9a9a9a", "Y");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This line is reached only after an insert, so the caller sees result 7; the
                    // empty, duplicate and no-slot paths never set it.
                    this.form.setResult(7);
                    this.form.finish();
                }
            }
        } else {
            Toast.makeText(this.form.getApplicationContext(), this.form.getResources().getString(R.string.mensaje_campo_sin_rellenar), Toast.LENGTH_SHORT).show();
        }
    }
}
