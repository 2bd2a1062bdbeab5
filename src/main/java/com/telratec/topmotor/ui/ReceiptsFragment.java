/*
 * Shows tax and insurance receipts in an expandable list, one group per receipt with a single
 * detail row under it. onCreateView opens the database helpers, reads the currency symbols and the
 * selected vehicle id, wires the empty-state views to the type chooser and builds the list through
 * loadReceipts. loadReceipts turns each receipt row into a group map holding the name, validity
 * text, amount and expired flag, plus a one-element child list holding the details, and then
 * installs a new adapter. Child clicks open an edit/delete dialog whose listeners share this
 * fragment's package-visible lists, tables and requestCode. Edit forms report back through
 * onActivityResult, which reloads the list.
 */
package com.telratec.topmotor.ui;

import android.os.Bundle;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RemoteViews;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.NotificationDao;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// ------------------------------------------------
// -------------- RECEIPTS (IMPUESTOS + SEGUROS) FRAGMENT -----------------
public final class ReceiptsFragment extends Fragment {

	private ConfigDao configTable;
    VehicleDao vehicleTable;
    /**
     * Map from getUnitSymbols; only its "moneda" entry is read, and it is appended to each
     * formatted amount.
     */
    private HashMap currencyInfo;
    NotificationDao notificationTable;
	/**
	 * groupData and childData run in parallel: index i in both describes the same receipt.
	 */
	List groupData;
	List childData;
    ReceiptEventDao receiptTable;
    EventRepository eventTable;
    RefuelDao refuelTable;
	private SimpleExpandableListAdapter adapter;
    SharedPreferences preferences;
	String selectedVehicleId;
	/**
	 * Used both by the edit listener when it starts a form and by onActivityResult to recognise
	 * that form's reply.
	 */
	int requestCode = 1;

    ExpandableListView receiptList;

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {

        ImageView emptyImage;

        // Set to empty lists here, then replaced by loadReceipts further down.
        this.groupData = new ArrayList();
        this.childData = new ArrayList();
        // All tables are opened before loadReceipts, which queries receiptTable.
        this.eventTable = new EventRepository(getActivity());
        this.eventTable.openDatabase();
        this.refuelTable = new RefuelDao(getActivity());
        this.refuelTable.open();
        this.vehicleTable = new VehicleDao(getActivity());
        this.vehicleTable.open();
        this.receiptTable = new ReceiptEventDao(getActivity());
        this.receiptTable.open();
        this.notificationTable = new NotificationDao(getActivity());
        this.notificationTable.open();

        this.configTable = new ConfigDao(getActivity());
        this.configTable.open();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Must be loaded before loadReceipts, because any non-empty amount reads "moneda" from
        // this map.
        currencyInfo = vehicleTable.getUnitSymbols();
        this.selectedVehicleId = configTable.getValue("vehiculo_selected_id");

        View rootView = paramLayoutInflater
                .inflate(R.layout.listado_recibos, paramViewGroup, false);

        receiptList = (ExpandableListView) rootView
                .findViewById(R.id.listaRecibos);

        TextView emptyText = (TextView) rootView
                .findViewById(R.id.textNoHayRecibo);

        emptyImage = (ImageView) rootView.findViewById(R.id.imageViewNoHayRecibos);

        // Both empty-state views open the same tax/insurance chooser.
        emptyText.setOnClickListener(new PopupOpenListener(this));
        emptyImage.setOnClickListener(new EmptyImageClickListener(this));

		// When AppUtils.isAnyFlagSet is true, the list's padding is removed entirely.
		if (AppUtils.isAnyFlagSet()) {
			receiptList.setPadding(0, 0, 0, 0);
		}


        // receiptList has to be assigned before this call, because loadReceipts sets the adapter
        // on it.
        this.loadReceipts();

        // child click listener (Options menu: Edit/Delete)
        receiptList.setOnChildClickListener(new ReceiptChildClickListener(this));

        // With no groups, the list shows emptyView, whose text and image were wired above to open
        // the chooser.
        receiptList.setEmptyView(rootView.findViewById(R.id.emptyView));

        return rootView;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode,
									   Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Check which request we're responding to
		if (requestCode == this.requestCode) {
			// Make sure the request was successful
			if (resultCode == 10) {
				// Result code 10 shows the tax-edited message and reloads the list; 12 shows the
				// insurance-edited message and reloads; any other code leaves the list unchanged.
				Toast.makeText(getActivity(), R.string.mensaje_impuesto_editado,
						Toast.LENGTH_SHORT).show();
				loadReceipts();
			}else if (requestCode == this.requestCode) {
				// Make sure the request was successful
				if (resultCode == 12) {
					Toast.makeText(getActivity(), R.string.mensaje_seguro_editado,
							Toast.LENGTH_SHORT).show();
					loadReceipts();
				}
			}
		}
	}

	/**
	 * Rebuilds groupData and childData from the receipt table and binds them to the list through a
	 * new ReceiptsListAdapter.
	 */
	public final void loadReceipts() {
		List receipts = this.receiptTable.listReceiptEvents();

		// Fresh list objects are created, so any listener reads whichever lists are current at
		// click time.
		this.groupData = new ArrayList();
		this.childData = new ArrayList();

		// If there are no rows, both lists stay empty and the empty adapter is still installed,
		// which brings up the empty view.
		if ((receipts != null) & (receipts.size() > 0)) {

		for (int x = 0; x < receipts.size(); x++) {
			HashMap receipt = (HashMap) receipts.get(x);
				HashMap group = new HashMap();
			
				group.put("nombre", (String) receipt.get("nombre"));

				// With both dates present, the text is the valid-from label, the from date, the
				// valid-to label, three spaces and the to date. With only fecha_hasta, it is the
				// second to-label, three spaces and the date. With neither date, the text is
				// empty. Dates are millisecond strings, shown in the device's date format.
				StringBuilder validezBuilder = new StringBuilder();
				if (receipt.get("fecha_desde") != null && !"".equals(receipt.get("fecha_desde"))){
					validezBuilder.append(getResources().getString(R.string.recibos_valido_desde));
					validezBuilder.append(DateFormat.getDateFormat(getActivity().getApplicationContext()).format(new Date(Long.parseLong((String) receipt.get("fecha_desde")))));
					if (receipt.get("fecha_hasta") != null && !"".equals(receipt.get("fecha_hasta"))){
						validezBuilder.append(getResources().getString(R.string.recibos_valido_hasta));
						validezBuilder.append("   ");
						validezBuilder.append(DateFormat.getDateFormat(getActivity().getApplicationContext()).format(new Date(Long.parseLong((String) receipt.get("fecha_hasta")))));
					}
				}
				else {
					if (receipt.get("fecha_hasta") != null && !"".equals(receipt.get("fecha_hasta"))){
						validezBuilder.append(getResources().getString(R.string.recibos_valido_hasta2));
						validezBuilder.append("   ");
						validezBuilder.append(DateFormat.getDateFormat(getActivity().getApplicationContext()).format(new Date(Long.parseLong((String) receipt.get("fecha_hasta")))));
					}
				}
				group.put("validez", validezBuilder.toString());

                // When importe is missing or empty, no "importe" key is stored. Otherwise the
                // parsed value is formatted and the currency symbol is appended with no space.
                String amount = (String) receipt.get("importe");
                if ((amount != null) && (!"".equals(amount))) {
                    group.put("importe", AppUtils.formatTwoDecimals(Double
                            .parseDouble((String) receipt.get("importe")))
                            + (String) this.currencyInfo.get("moneda"));
                }
                // mark expired receipts
                if ((receipt.get("dif_fecha") != null)
					&& (Integer.parseInt((String) receipt.get("dif_fecha")) > 0)) {
                    group.put("caducado", "Y");
				}
				this.groupData.add(group);

				// Each group gets a list holding exactly one detail map.
				ArrayList childDataItem = new ArrayList();
				HashMap child = new HashMap();
				child.put("num_recibo", (String) receipt.get("num_recibo"));
				child.put("num_poliza", (String) receipt.get("num_poliza"));
				child.put("company", (String) receipt.get("company"));
				child.put("tfonoInfo", (String) receipt.get("tfono_company"));
				child.put("tfonoAsistencia",
						(String) receipt.get("tfono_asistencia"));
				child.put("cobertura", (String) receipt.get("cobertura"));
				child.put("franquicia", (String) receipt.get("franquicia"));
				child.put("bonificacion", (String) receipt.get("bonificacion"));
                // fecha_pago is parsed without a check, so a null, empty or non-numeric value
                // throws NumberFormatException and stops the whole load.
                child.put("fechaPago", DateFormat.getDateFormat(getActivity().getApplicationContext()).format(new Date(Long.parseLong((String) receipt.get("fecha_pago")))));
				child.put("observaciones", (String) receipt.get("observaciones"));
				// idRecibo and tipo_gasto are not shown, but EditClickListener reads them to
				// choose and open the edit form.
				child.put("idRecibo", (String) receipt.get("idRecibo"));
				child.put("tipo_gasto", (String) receipt.get("tipo_gasto"));
				child.put("idEvento", (String) receipt.get("idEvento"));
				// The same expiry rule is applied again, this time under the child key caducado2.
				if ((receipt.get("dif_fecha") != null)
					&& (Integer.parseInt((String) receipt.get("dif_fecha")) > 0)) {
                    child.put("caducado2", "Y");
				}
				childDataItem.add(child);

				this.childData.add(childDataItem);
			}
		}

		// Only the keys listed here are bound to text views: three group fields and nine detail
		// fields. The caducado flags and the ids are not in these arrays.
		this.adapter = new ReceiptsListAdapter(this, getActivity(), this.groupData, new String[] {"nombre", "validez", "importe"}, new int[] {R.id.nombreRecibos, R.id.textViewValidezRecibos, R.id.totalRecibos}, this.childData, new String[] {"num_recibo",
				"num_poliza", "tfonoInfo", "tfonoAsistencia", "cobertura",
				"franquicia", "bonificacion", "fechaPago", "observaciones"},
				new int [] { R.id.tVNumRecibo, R.id.tVNumPoliza, R.id.tVTfonoInfo, R.id.tVTfonoAsistencia, R.id.tVCobertura, R.id.tVFranquicia, R.id.tVBonificacion, R.id.tVFechaPago, R.id.tVObservaciones});

		this.receiptList.setAdapter(this.adapter);
	}
	
	public final void showTypeDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View typeChooser = inflater.inflate(
				R.layout.popup_recibos, null);
		// create() is used instead of show() so that the custom view and the cancel button can be
		// attached before the dialog appears.
		AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom).create();
        dialog.setTitle(R.string.titulo_mensaje_click_recibos);
        dialog.setView(typeChooser);
		RadioButton taxButton = (RadioButton) typeChooser
				.findViewById(R.id.radioButtonImpuesto);
		RadioButton insuranceButton = (RadioButton) typeChooser
				.findViewById(R.id.radioButtonSeguro);
		// Each radio button's listener receives the dialog itself together with this fragment.
		taxButton.setOnClickListener(new TaxFormClickListener(this, dialog));
		insuranceButton.setOnClickListener(new InsuranceFormClickListener(this, dialog));

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", new DismissClickListener(this));


		dialog.show();
	}


	// -------------------------------------------------
	public static void updateWidget(Context context, RemoteViews views,
                                    int appWidgetId) {
		// Pushes the given RemoteViews to the home-screen widget with appWidgetId through
		// AppWidgetManager; it reads no fragment state.
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

}
