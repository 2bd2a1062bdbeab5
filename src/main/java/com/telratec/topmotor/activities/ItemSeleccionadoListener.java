/*
 * Spinner selection handler that copies the chosen item's text into the form's name field. The
 * first call is skipped, counted through the form's selectedType field.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.widget.AdapterView;

final class ItemSeleccionadoListener implements AdapterView.OnItemSelectedListener {
	
	final FormularioEditarMantenimiento formularioMantenimiento;
	
	ItemSeleccionadoListener(FormularioEditarMantenimiento formularioMantenimiento) {
		this.formularioMantenimiento = formularioMantenimiento;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		
		// La primera selección la hace el propio spinner al cargarse y no sobrescribe el nombre
		if (formularioMantenimiento.selectedType != 0) {
    		String seleccion = parent.getItemAtPosition(position).toString();
    		formularioMantenimiento.nameInput.setText(seleccion);
    	}
    	
    	// Every callback is counted, so each selection after the first overwrites the name, even
    	// one the user typed.
    	formularioMantenimiento.selectedType++;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {}
}
