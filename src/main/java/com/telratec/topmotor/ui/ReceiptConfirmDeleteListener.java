/*
 * Runs when the user confirms deleting a receipt. It reads the receipt id and event id from the
 * fragment's row data at the stored group and child positions. It then deletes the receipt row,
 * the event rows tied to it and the event's notification, and refreshes the vehicle's widget if
 * one is registered. Last it reloads the list and shows a toast. The fragment and its tables are
 * reached through parent.parent, that is, the delete click listener and then its child click
 * listener.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.EventColumns;
import com.telratec.topmotor.data.ReceiptColumns;
import com.telratec.topmotor.database.ReceiptEventDao;

import java.util.HashMap;
import java.util.List;

final class ReceiptConfirmDeleteListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible link back to the dialog's listener; every fragment access below goes through
     * parent.parent.fragment.
     */
    final ReceiptDeleteClickListener parent;
    private final int groupPosition;
    private final int childPosition;

    ReceiptConfirmDeleteListener(ReceiptDeleteClickListener parent, int groupPosition, int childPosition) {
        super();
        this.parent = parent;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // These positions index childData as it stood when the row was tapped. loadReceipts at the
        // end rebuilds it.
        HashMap childItemData = (HashMap) ((List) this.parent.parent.fragment.childData.get(groupPosition))
                .get(childPosition);
        // Both keys are read with toString, so a row map without "idRecibo" or "idEvento" throws
        // NullPointerException before anything is deleted.
        String id = childItemData.get("idRecibo").toString();
        String idEvent = childItemData.get("idEvento").toString();

        ReceiptEventDao receiptDao = parent.parent.fragment.receiptTable;

        // The id text goes straight into the where clause, so id "42" matches rows whose id column
        // = 42.
        receiptDao.database.delete(ReceiptColumns.tableName, ReceiptColumns.idColumn + " = " + id,
                null);

        // Removes only the events tied to this receipt: the expense-type id must equal the receipt
        // id and the type must be S or I. Events of other types that share the same id number are
        // kept.
        receiptDao.database.delete(EventColumns.tableName, EventColumns.expenseTypeIdColumn + " = "
                + id + " and "
                + EventColumns.expenseTypeColumn + " IN ('S', 'I')",
                null);

        // The notification is keyed by the event id, not the receipt id.
        this.parent.parent.fragment.notificationTable.delete(idEvent);

        // refresh the home screen widget of the selected vehicle, if any
        String widgetId = this.parent.parent.fragment.preferences.getString("id_vehic_"
                + this.parent.parent.fragment.selectedVehicleId, null);
        if (widgetId != null) {
            String total = this.parent.parent.fragment.vehicleTable.getMonthlyTotal(this.parent.parent.fragment.selectedVehicleId);
            String currency = this.parent.parent.fragment.vehicleTable
                    .getCurrencySymbol(
                            String.valueOf(this.parent.parent.fragment.selectedVehicleId));
            RemoteViews widgetRemoteViews = new RemoteViews(this.parent.parent.fragment.getActivity()
                    .getPackageName(), R.layout.widget_demo);
            // Widget text is the monthly total followed directly by the currency symbol.
            widgetRemoteViews.setTextViewText(R.id.textView2,
                    (total == null ? "0" : total) + currency);
            // Integer.parseInt throws NumberFormatException if the stored widget id is not a
            // number.
            ReceiptsFragment.updateWidget(this.parent.parent.fragment.getActivity(), widgetRemoteViews,
                    Integer.parseInt(widgetId));
        }
        // Reload after the deletes so the list and its position indexes match the database.
        this.parent.parent.fragment.loadReceipts();
        Toast.makeText(this.parent.parent.fragment.getActivity(),
                R.string.mensaje_recibo_borrado,
                Toast.LENGTH_SHORT).show();
    }
}
