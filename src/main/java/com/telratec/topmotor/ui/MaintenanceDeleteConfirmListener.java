/*
 * Carries out a confirmed maintenance delete. It reads the maintenance id and event id from the
 * fragment's childItems at the captured positions. Through the fragment's maintenance store it
 * deletes that maintenance's part rows, its event row of expense type 'M', then the maintenance
 * row itself, and it removes the event's notifications. If the selected vehicle has a home-screen
 * widget, the monthly total shown there is rewritten. Finally the list is reloaded and a toast
 * confirms the delete.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;

import java.util.HashMap;
import java.util.List;

final class MaintenanceDeleteConfirmListener implements DialogInterface.OnClickListener {

    final MaintenanceDeleteDialogListener parentListener;

    MaintenanceDeleteConfirmListener(MaintenanceDeleteDialogListener parentListener,
            int groupPosition, int childPosition) {
        this.parentListener = parentListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    private final int childPosition;

    private final int groupPosition;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Borrar el padre y el hijo
        String idEvento;
        String maintenanceId;
        HashMap map = (HashMap) ((List) this.parentListener.parentListener.fragment.childItems.get(
            this.groupPosition)).get(this.childPosition);
        // The maintenance id selects parts by maintenance id, events by expense-type id and the
        // maintenance row by its id; the event id is used only for the notifications.
        maintenanceId = map.get("id").toString();
        idEvento = map.get("idEvento").toString();

        com.telratec.topmotor.database.MaintenanceDao maintenanceDao =
            this.parentListener.parentListener.fragment.maintenanceDb;

        // Borramos las piezas de ese manteniminto
        maintenanceDao.database.delete(com.telratec.topmotor.data.MaintenancePartColumns.tableName,
            com.telratec.topmotor.data.MaintenancePartColumns.maintenanceIdColumn + " = " + maintenanceId,
            null);
        // Borramos el evento
        maintenanceDao.database.delete(com.telratec.topmotor.data.EventColumns.tableName,
            com.telratec.topmotor.data.EventColumns.expenseTypeIdColumn + " = " + maintenanceId
                + " and " + com.telratec.topmotor.data.EventColumns.expenseTypeColumn + "= 'M'",
            null);

        // Borramos ese padre y ese item
        maintenanceDao.database.delete(com.telratec.topmotor.data.MaintenanceColumns.tableName,
            com.telratec.topmotor.data.MaintenanceColumns.idColumn + " = " + maintenanceId,
            null);

        // The event's notifications are removed separately through notificationDb.
        this.parentListener.parentListener.fragment.notificationDb.delete(idEvento);

        // Updatear el widget con la nueva info modificada;
        String widgetConfigId = this.parentListener.parentListener.fragment.prefs.getString(
            "id_vehic_" + this.parentListener.parentListener.fragment.selectedVehicleId, null);
        // The widget id is looked up under "id_vehic_" plus the selected vehicle id, e.g. vehicle
        // 3 reads "id_vehic_3"; with no stored id the widget step is skipped.
        if (widgetConfigId != null) {
            String pesetitas = this.parentListener.parentListener.fragment.vehicleDb
                .getMonthlyTotal(this.parentListener.parentListener.fragment.selectedVehicleId);
            String symbol = this.parentListener.parentListener.fragment.vehicleDb.getCurrencySymbol(String
                .valueOf(this.parentListener.parentListener.fragment.selectedVehicleId));

            RemoteViews views = new RemoteViews(
                this.parentListener.parentListener.fragment.getActivity().getPackageName(),
                R.layout.widget_demo);
            // A null monthly total is shown as "0" followed by the currency symbol.
            views.setTextViewText(R.id.textView2, (pesetitas == null ? "0" : pesetitas) + symbol);

            // The stored widget id is text; non-numeric text makes parseInt throw before the list
            // reload and the toast.
            int mAppWidgetId = Integer.parseInt(widgetConfigId);

            MaintenanceListFragment.updateWidget(
                this.parentListener.parentListener.fragment.getActivity(), views,
                mAppWidgetId);
        }

        // Reloading after the deletes drops the removed row from the list.
        this.parentListener.parentListener.fragment.loadMaintenances();

        Toast.makeText(this.parentListener.parentListener.fragment.getActivity(),
            R.string.mensaje_mantenimientos_borrado, Toast.LENGTH_SHORT).show();
    }
}
