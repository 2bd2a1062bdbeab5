package com.telratec.topmotor.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.telratec.topmotor.R;

/**
 * Listener para borrar pieza de la vista de la lista general
 * 
 */
final class BorrarPiezaListener implements OnClickListener {

	/** Listener padre */
	final AnadirPiezasListener padre;
	/** Layout principal donde se engloban las piezas */
	private final LinearLayout listado;
	/** Vista de pieza insertada */
	private final View viewPiezas;
	/** Inflater */
	private final LayoutInflater inflater;

	/**
	 * Constructor
	 * 
	 * @param padre
	 *            Listener padre
	 * @param listado
	 *            Layout principal donde se engloban las piezas
	 * @param viewPiezas
	 *            Vista de pieza insertada
	 * @param inflater
	 *            Inflater
	 */
	BorrarPiezaListener(final AnadirPiezasListener padre,
			final LinearLayout listado, final View viewPiezas,
			final LayoutInflater inflater) {
		this.padre = padre;
		this.listado = listado;
		this.viewPiezas = viewPiezas;
		this.inflater = inflater;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		// The child index is read before the view is removed. It matches the part's position in
		// selectedPiezas because rows and parts are appended in the same order.
		final int index = listado
				.indexOfChild(viewPiezas);
		listado.removeView(viewPiezas);
		// remove(int) drops by position, not by object.
		padre.formulario.selectedPiezas.remove(index);

		// Once the last part is gone, a placeholder view is shown. AnadirPiezasListener clears it
		// on the next add.
		if (padre.formulario.selectedPiezas
				.size() == 0) {
			final View viewPiezasNoInsertadas = inflater.inflate(
					R.layout.no_hay_piezas_mantenimientos_agregada, null);
			listado.addView(viewPiezasNoInsertadas);
		}
	}

}
