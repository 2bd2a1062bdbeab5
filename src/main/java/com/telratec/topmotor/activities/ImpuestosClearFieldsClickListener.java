/*
 * Clears the tax form's from and to date fields to empty text when clicked. The form's calendars
 * are left as they were, so only the shown text is reset.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class ImpuestosClearFieldsClickListener implements View.OnClickListener
{
	final FormularioImpuestos formularioImpuestos;

	ImpuestosClearFieldsClickListener(final FormularioImpuestos formularioimpuestos)
	{
		formularioImpuestos = formularioimpuestos;
	}

	@Override
	public final void onClick(final View view)
	{
		formularioImpuestos.fromDateEdit.setText("");
		formularioImpuestos.toDateEdit.setText("");
	}
}
