/*
 * A click handler that sets both tax date fields, EditText_fechadesde_impuestos and
 * EditText_fechahasta_impuestos, to empty text and leaves the rest of the form unchanged.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class TaxClearClickListener implements View.OnClickListener
{
	final FormularioEditarImpuestos taxActivity;
	
	TaxClearClickListener(FormularioEditarImpuestos taxActivity)
	{
		this.taxActivity = taxActivity;
	}

	@Override
	public final void onClick(View v)
	{
		this.taxActivity.EditText_fechadesde_impuestos.setText("");
		this.taxActivity.EditText_fechahasta_impuestos.setText("");
	}
}
