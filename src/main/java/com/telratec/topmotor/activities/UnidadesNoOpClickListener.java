/*
 * Dialog button handler with an empty body, so pressing the button runs no form logic; the stored
 * form reference is not read.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;

final class UnidadesNoOpClickListener implements DialogInterface.OnClickListener
{
	final FormularioEditarUnidades formularioUnidades;

	UnidadesNoOpClickListener(final FormularioEditarUnidades formularioeditarunidades)
	{
		formularioUnidades = formularioeditarunidades;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{

	}
}
