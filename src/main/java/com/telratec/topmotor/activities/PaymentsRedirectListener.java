/*
 * On a dialog click, opens the in-app payments screen and then finishes the statistics listing, so
 * going back from payments does not return to the listing.
 */
package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratec.topmotor.inappbilling.MainActivityPagos;

final class PaymentsRedirectListener implements DialogInterface.OnClickListener {
	final ListadoEstadisticas listado;
	
	PaymentsRedirectListener(ListadoEstadisticas listado) {
		this.listado = listado;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(listado.getApplicationContext(), MainActivityPagos.class);
		listado.startActivity(intent);
		listado.finish();
	}
}
