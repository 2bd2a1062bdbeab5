/*
 * Carries out a confirmed delete of an other-expense entry. It reads the event id from the
 * fragment's children list at the captured positions and deletes the matching event row through
 * the fragment's event store. When the selected vehicle has a home-screen widget, the widget's
 * monthly total is rewritten. The list is then rebuilt and a toast confirms the delete.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;

import java.util.HashMap;
import java.util.List;

final class OtherDeleteConfirmListener implements DialogInterface.OnClickListener {

    final OtherDeleteDialogListener parentListener;

    private final int groupPosition;

    private final int childPosition;

    OtherDeleteConfirmListener(OtherDeleteDialogListener parentListener, int groupPosition,
            int childPosition) {
        this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Borrar el padre y el hijo
        String eventId;
        String widgetId;
        HashMap map = (HashMap) ((List) this.parentListener.parentListener.fragment.children
            .get(this.groupPosition)).get(this.childPosition);
        // The event id from "idEvento" is concatenated into the where clause on the event id
        // column.
        eventId = map.get("idEvento").toString();

        // This delete removes just the one event row with that id.
        this.parentListener.parentListener.fragment.eventDao.db.delete(
            com.telratec.topmotor.data.EventColumns.tableName,
            com.telratec.topmotor.data.EventColumns.idColumn
                + " = " + eventId, null);

        // The widget id is stored under "id_vehic_" plus the vehicle id, e.g. "id_vehic_7" for
        // vehicle 7; null means no widget, and the update is skipped.
        widgetId = this.parentListener.parentListener.fragment.prefs.getString("id_vehic_"
            + this.parentListener.parentListener.fragment.vehicleId, null);
        if (widgetId != null) {
            String pesetitas = this.parentListener.parentListener.fragment.vehicleDb
                .getMonthlyTotal(this.parentListener.parentListener.fragment.vehicleId);
            String symbol = this.parentListener.parentListener.fragment.vehicleDb
                .getCurrencySymbol(String
                    .valueOf(this.parentListener.parentListener.fragment.vehicleId));

            RemoteViews views = new RemoteViews(
                this.parentListener.parentListener.fragment.getActivity().getPackageName(),
                R.layout.widget_demo);
            // A null monthly total is shown as "0" before the currency symbol.
            views.setTextViewText(R.id.textView2, (pesetitas == null ? "0" : pesetitas) + symbol);

            // parseInt needs the stored id to be numeric text; otherwise it throws and the list is
            // not refreshed.
            int mAppWidgetId = Integer.parseInt(widgetId);

            OthersListFragment.updateWidget(
                this.parentListener.parentListener.fragment.getActivity(), views,
                mAppWidgetId);
        }

        // Rebuilding replaces the fragment's groups and children, so the deleted row's positions
        // are not reused.
        this.parentListener.parentListener.fragment.refreshList();

        Toast.makeText(this.parentListener.parentListener.fragment.getActivity(),
            R.string.mensaje_evento_borrado, Toast.LENGTH_SHORT).show();
    }
}
