/*
 * Closes the insurance edit form by finishing it, with no saving and no result code set.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class SegurosCancelClickListener implements View.OnClickListener
{
	final FormularioEditarSeguros formularioSeguros;

	SegurosCancelClickListener(final FormularioEditarSeguros formularioseguros)
	{
		formularioSeguros = formularioseguros;
	}

	@Override
	public final void onClick(final View view)
	{
		formularioSeguros.finish();
	}
}
