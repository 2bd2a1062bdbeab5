/*
 * Handles the confirm button of the unit edit dialog. It reads the new symbol from the form and,
 * based on the form's unitKind, updates the volume unit, the distance unit or the currency with
 * the matching id, then shows a long toast naming what changed. Only one of the three ids is used
 * per click.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telratec.topmotor.R;

final class UnidadesEditClickListener implements DialogInterface.OnClickListener
{
	/**
	 * Ids of the volume unit, measure unit and currency; each is used only when unitKind selects
	 * that store.
	 */
	private final String idVolumen, idMedida, idMoneda;
	final FormularioEditarUnidades formularioUnidades;

	UnidadesEditClickListener(final FormularioEditarUnidades formularioeditarunidades, final String id_volumen, final String id_medida, final String id_moneda)
	{
		formularioUnidades = formularioeditarunidades;
		idVolumen = id_volumen;
		idMedida = id_medida;
		idMoneda = id_moneda;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// The symbol is read at click time, so it reflects the latest edit; empty text is stored
		// as is.
		final String unidad = formularioUnidades.symbolEdit.getText().toString();

		// Literal-first equals tolerates a null unitKind; anything other than "UV" or "UM",
		// including null, edits the currency.
		if ("UV".equals(formularioUnidades.unitKind))
		{
			// "UV" updates the volume unit with idVolumen.
			formularioUnidades.volumeStore.updateSymbol(idVolumen, unidad);
			Toast.makeText(formularioUnidades.getApplicationContext(), R.string.mensaje_unidad_volumen_editado, Toast.LENGTH_LONG).show();
		}
		else
		{
			if ("UM".equals(formularioUnidades.unitKind))
			{
				// "UM" updates the measure unit with idMedida.
				formularioUnidades.measureStore.updateSymbol(idMedida, unidad);
				Toast.makeText(formularioUnidades.getApplicationContext(), R.string.mensaje_unidad_medida_editado, Toast.LENGTH_LONG).show();
			}
			else
			{
				// Any other unitKind updates the currency with idMoneda.
				formularioUnidades.currencyStore.updateSymbol(idMoneda, unidad);
				Toast.makeText(formularioUnidades.getApplicationContext(), R.string.mensaje_moneda_editada, Toast.LENGTH_LONG).show();
			}
		}
	}
}
