/*
 * Deletes the chosen refuel once the user confirms, then brings the screen in line with the
 * database. It removes the refuel row and its matching 'R' event row, refreshes the home-screen
 * widget bound to the selected vehicle if there is one, rebuilds the list and shows a toast.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.EventColumns;
import com.telratec.topmotor.data.RefuelColumns;
import com.telratec.topmotor.database.RefuelDao;

import java.util.HashMap;
import java.util.List;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteClickListener parentListener;
    private final int groupPosition;
    private final int childPosition;

    ConfirmDeleteListener(DeleteClickListener parentListener, int groupPosition, int childPosition) {
        this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
	
	public final void onClick(final DialogInterface dialog, final int which) {
		// The id comes from the child map that reloadList built, at the positions captured when
		// the row was tapped.
		final String repostajeId = ((String)((HashMap)((List)this.parentListener.parentListener.fragment.refuelGroups.get(groupPosition)).get(childPosition)).get("idRepostaje")).toString();
		RefuelDao refuelDao = this.parentListener.parentListener.fragment.refuelDao;
		refuelDao.database.delete(RefuelColumns.tableName, RefuelColumns.idColumn + " = " + repostajeId, null);
				
		// Events point at the refuel through the expense-type id, and the 'R' type limits the
		// delete to refuel events with that id.
		refuelDao.database.delete(EventColumns.tableName, EventColumns.expenseTypeIdColumn + " = " + repostajeId + " and " + EventColumns.expenseTypeColumn + "= 'R'", null);
		
		// A widget is bound to a vehicle through the preference key "id_vehic_" plus the vehicle
		// id; no entry means there is no widget to refresh.
		String widgetId = this.parentListener.parentListener.fragment.sharedPrefs.getString("id_vehic_"+ this.parentListener.parentListener.fragment.selectedVehicleId, null);
		if(widgetId!=null){
			String total = this.parentListener.parentListener.fragment.vehicleDao.getMonthlyTotal(this.parentListener.parentListener.fragment.selectedVehicleId);
			String currency = this.parentListener.parentListener.fragment.vehicleDao.getCurrencySymbol(String.valueOf(this.parentListener.parentListener.fragment.selectedVehicleId));
			RemoteViews remoteViews = new RemoteViews(this.parentListener.parentListener.fragment.getActivity().getPackageName(), R.layout.widget_demo);
			// The total is read after the deletes, so it leaves out the removed refuel; a null
			// total is shown as "0" before the currency symbol.
			remoteViews.setTextViewText(R.id.textView2, (total == null ? "0" : total)+currency);
			RefuelListFragment.updateWidget(this.parentListener.parentListener.fragment.getActivity(), remoteViews, Integer.parseInt(widgetId));
		}
		this.parentListener.parentListener.fragment.reloadList();
		Toast.makeText(this.parentListener.parentListener.fragment.getActivity(), R.string.mensaje_repostaje_borrado, Toast.LENGTH_SHORT).show();
	}
}
