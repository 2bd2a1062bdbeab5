/*
 * Dialog button handler that creates a part from the typed name. An empty name, or one that
 * partRepo.exists reports, gives a toast. Otherwise the name is inserted through partRepo, a long
 * toast confirms it, and the parts selection dialog reopens so the new entry can be picked.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.telratec.topmotor.R;

final class InsertarPiezaDialogListener implements DialogInterface.OnClickListener {

	final FormularioEditarMantenimiento formularioMantenimiento;
	
	private final EditText nombrePieza;
	
	InsertarPiezaDialogListener(
			FormularioEditarMantenimiento formularioMantenimiento, 
			EditText nombrePieza) {
		this.formularioMantenimiento = formularioMantenimiento;
		this.nombrePieza = nombrePieza;
	}
		
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String pieza = nombrePieza.getText().toString();
		
		// Whitespace-only names are not rejected here.
		if (pieza != null && !"".equals(pieza)) {
			// The existence check runs before insert, so the same name typed twice gives the
			// duplicate toast the second time.
			boolean existePieza = formularioMantenimiento.partRepo.exists(pieza);
			
			if (!existePieza) {
				formularioMantenimiento.partRepo.insert(pieza);
				Toast.makeText(formularioMantenimiento.getApplicationContext(),
						R.string.mensaje_pieza_insertada, Toast.LENGTH_LONG).show();
				
				// The parts dialog is rebuilt after the insert so its list includes the new part.
				formularioMantenimiento.showPartsDialog();
			} else {
				// The duplicate case uses the R.string.insertar_pieza text as its message.
				Toast.makeText(formularioMantenimiento.getApplicationContext(),
						R.string.insertar_pieza, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					formularioMantenimiento.getApplicationContext(),
					formularioMantenimiento.getResources().getString(R.string.mensaje_nombre_pieza_sin_rellenar),
					Toast.LENGTH_SHORT).show();
		}
	}
}
