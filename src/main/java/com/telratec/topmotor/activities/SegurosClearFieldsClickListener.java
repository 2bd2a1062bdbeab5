/*
 * Clears the insurance form's from and to date fields to empty text; the form's calendars keep
 * their values.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class SegurosClearFieldsClickListener implements View.OnClickListener
{
	final FormularioEditarSeguros formularioSeguros;

	SegurosClearFieldsClickListener(final FormularioEditarSeguros formularioseguros)
	{
		formularioSeguros = formularioseguros;
	}

	@Override
	public final void onClick(final View view)
	{
		formularioSeguros.fechaDesde.setText("");
		formularioSeguros.fechaHasta.setText("");
	}
}
