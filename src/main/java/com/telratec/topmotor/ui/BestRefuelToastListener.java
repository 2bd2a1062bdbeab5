/*
 * Shows the best-refuel message as a short toast when the icon it is set on is tapped;
 * FuelExpandableAdapter sets one on the icon of every child row.
 */
package com.telratec.topmotor.ui;

import android.view.View;
import android.widget.Toast;

import com.telratec.topmotor.R;

final class BestRefuelToastListener implements
		View.OnClickListener {

	final FuelExpandableAdapter adapter;

	BestRefuelToastListener(
			FuelExpandableAdapter fuelExpandableAdapter) {
		adapter = fuelExpandableAdapter;
	}

	public void onClick(View view) {
		Toast.makeText(adapter.fragment.getActivity(),
						R.string.mensaje_mejor_repostaje, Toast.LENGTH_SHORT)
				.show();
		return;
	}
}
