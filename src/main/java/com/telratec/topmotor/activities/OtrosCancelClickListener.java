/*
 * Closes the edit form for other expenses by finishing it, without saving or setting a result
 * code.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class OtrosCancelClickListener implements View.OnClickListener
{
	final FormularioEditarOtros formularioOtros;

	OtrosCancelClickListener(final FormularioEditarOtros formulariootros)
	{
		this.formularioOtros = formulariootros;
	}

	@Override
	public final void onClick(final View view)
	{
		formularioOtros.finish();
	}
}
