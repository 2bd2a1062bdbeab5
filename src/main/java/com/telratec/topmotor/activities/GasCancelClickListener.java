/*
 * A click handler that closes the gas edit activity through finish() without saving anything.
 */
package com.telratec.topmotor.activities;

import android.view.View;

final class GasCancelClickListener implements View.OnClickListener
{
	final FormularioEditarGas gasActivity;

	GasCancelClickListener(FormularioEditarGas gasActivity)
	{
		this.gasActivity = gasActivity;
	}

	@Override
	public final void onClick(View v)
	{
		this.gasActivity.finish();
	}
}
