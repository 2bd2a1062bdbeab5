/*
 * Shows the stored maintenance events as an expandable list, with one group row and one detail
 * child per event. onCreateView opens the database helpers, reads the unit symbols and the
 * selected vehicle, inflates the layout and calls loadMaintenances. loadMaintenances rebuilds the
 * group and child maps from maintenanceDb and installs a fresh MaintenanceListAdapter. It reads
 * units, maintenanceDb and expandableList, so it can only run after onCreateView has set them.
 * onActivityResult reloads the list when a result for requestCode comes back as 15 or 16.
 */
package com.telratec.topmotor.ui;

import android.os.Bundle;
import android.appwidget.AppWidgetManager;
import android.content.Context;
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
import android.widget.RemoteViews;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.MaintenanceDao;
import com.telratec.topmotor.database.NotificationDao;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MaintenanceListFragment extends Fragment {
	VehicleDao vehicleDb;
	MaintenanceDao maintenanceDb;
	NotificationDao notificationDb;
	ExpandableListView expandableList;
	List groupItems;
	/**
	 * Holds one single-element list of child maps per group, so childItems.get(i) holds the
	 * details of groupItems.get(i).
	 */
	List childItems;
	private SimpleExpandableListAdapter adapter;
	/**
	 * Compared in onActivityResult; only results carrying this code trigger a reload.
	 */
	int requestCode = 1;
	private RefuelDao refuelDb;
	private EventRepository eventDb;
	String selectedVehicleId;
	SharedPreferences prefs;
	private ConfigDao configDb;
	/**
	 * Unit symbols from vehicleDb, read under the keys unidadMedida (appended to distances) and
	 * moneda (appended to totals).
	 */
	HashMap units;
	private ReceiptEventDao receiptDb;

	/**
	 * Pushes the given RemoteViews to one widget id through AppWidgetManager.
	 */
	public static void updateWidget(Context context, RemoteViews views, int widgetId) {
		AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
	}
	
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		groupItems = new ArrayList();
		childItems = new ArrayList();	
		eventDb = new EventRepository(getActivity());
	    eventDb.openDatabase();
		refuelDb = new RefuelDao(getActivity());
		refuelDb.open();	
		vehicleDb = new VehicleDao(getActivity());
		vehicleDb.open();
		receiptDb = new ReceiptEventDao(getActivity());
		receiptDb.open();
		maintenanceDb = new MaintenanceDao(getActivity());
		maintenanceDb.open();
		notificationDb = new NotificationDao(getActivity());
		notificationDb.open();
		// Loaded before loadMaintenances runs, because every row's distance and total strings
		// append these symbols.
		units = vehicleDb.getUnitSymbols();
		configDb = new ConfigDao(getActivity());
	    configDb.open();
	    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    selectedVehicleId = configDb.getValue("vehiculo_selected_id");		
	    View rootView = inflater.inflate(R.layout.listado_mantenimientos, container, false);
		// Must be assigned before loadMaintenances, which sets the adapter on it.
		expandableList = (ExpandableListView) rootView.findViewById(R.id.listaMantenimientos);
		TextView textNoHayMantenimiento = (TextView) rootView.findViewById(R.id.textNoHayMantenimiento);
		ImageView imageViewNoHayMantenimiento = (ImageView) rootView.findViewById(R.id.imageViewNoHayMantenimiento);		
        textNoHayMantenimiento.setOnClickListener(new MaintenanceFormListener(this));
        imageViewNoHayMantenimiento.setOnClickListener(new AddMaintenanceListener(this));
        if (AppUtils.isAnyFlagSet()) {
	        expandableList.setPadding(0, 0, 0, 0);
        }
        loadMaintenances();        
        expandableList.setOnChildClickListener(new MaintenanceItemClickListener(this)); 
	    // When loadMaintenances finds no events, the adapter has no groups and the list shows
	    // emptyView instead.
	    expandableList.setEmptyView(rootView.findViewById(R.id.emptyView));	  
        return rootView;   
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Result 16 shows the edited message and then reloads; result 15 reloads and then shows
	    // the inserted message; any other result leaves the list as it is.
	    if (requestCode == this.requestCode && resultCode == 16) {
	    		Toast.makeText(getActivity(), R.string.mensaje_mantenimientos_editado, Toast.LENGTH_SHORT).show();
	    		loadMaintenances();
	    	}else if(requestCode == this.requestCode && resultCode == 15){
	    		loadMaintenances();
	    		Toast.makeText(getActivity(), R.string.mensaje_mantenimientos_insertado, Toast.LENGTH_SHORT).show();
	    	}
	}	
	
	/**
	 * Maps each event to a group map and a one-child list, then replaces the adapter; a null or
	 * empty result still installs an adapter over empty lists. Numbers are parsed with parseLong,
	 * parseDouble and parseInt, so a non-numeric value throws NumberFormatException and stops the
	 * load.
	 */
	public final void loadMaintenances() {
	    StringBuilder validity;
	    HashMap maintenance;
	    boolean isOverdue;
	    String dueDate;
	    List maintenances = maintenanceDb.getMaintenanceEvents();
	    groupItems = new ArrayList();
	    childItems = new ArrayList();	    	
	    if ((maintenances != null) && (maintenances.size() > 0)) {
			Iterator iterator = maintenances.iterator();         	
			while (iterator.hasNext()) {
				HashMap group = new HashMap();
				maintenance = (HashMap) iterator.next();
			    group.put("nombre", (String) maintenance.get("titulo"));
			    // fecha holds epoch milliseconds as text; the line is the locale date, two spaces,
			    // then distancia and the unit, e.g. distancia 12000 gives the date, two spaces,
			    // "12000" and the unit symbol.
			    group.put("fecha", DateFormat.getDateFormat(getActivity().getApplicationContext()).format(new Date(Long.parseLong(((String) (maintenance.get("fecha")))))) + "  " + ((String) maintenance.get("distancia")) + ((String) units.get("unidadMedida")) );
			    dueDate = (String)(maintenance.get("total"));
			    // The total is put only when the event has one, so groups without a total have no
			    // "total" key.
			    if(dueDate != null && !dueDate.equals("")){
			    	dueDate = AppUtils.formatTwoDecimals(Double.parseDouble((String)maintenance.get("total")));
			    	group.put("total", dueDate +((String)units.get("moneda")));
			    }
				dueDate = (String) maintenance.get("fecha_hasta");
				String distanceDue = (String) (maintenance.get("distancia_hasta"));
				String distanceToDue = (String) (maintenance.get("dist_hasta"));
				isOverdue = false;
				// A distance limit is shown only when distancia_hasta and dist_hasta are both
				// non-empty and dist_hasta parses above zero.
				boolean shouldShowDistance = ((distanceDue != null) && !"".equals(distanceDue) && (distanceToDue != null) && !"".equals(distanceToDue) && (Integer.parseInt(distanceToDue) > 0));
				// Here isOverdue only records that an end date (fecha_hasta) is present; it is
				// reset before the expiry check below.
				if ((dueDate != null) && !"".equals(dueDate)) {
					isOverdue = true;
				}
				validity = new StringBuilder();
				String groupItemSize = "1";
				// With both an end date and a distance limit, the parts are split by <br> plus
				// three tabs and tam_group_item becomes "2". With only distancia_hasta 15000 the
				// text is the prefix plus " 15000" and the unit, and the size stays "1". With
				// neither part the text is empty.
				if (isOverdue || shouldShowDistance) {
					validity.append(getResources().getString(R.string.mantenimientos_valido_hasta));
					if(isOverdue){
						validity.append(" ").append(DateFormat.getDateFormat(getActivity().getApplicationContext()).format(new Date(Long.parseLong((String)(maintenance.get("fecha_hasta"))))));
						if (shouldShowDistance) {
							validity.append("<br>").append("\t\t\t");
							groupItemSize = "2";
						}
					}
					if (shouldShowDistance) {
						validity.append(" ").append(distanceDue).append((String)units.get("unidadMedida"));
					}
				}
				group.put("texto_validez", validity.toString());
				group.put("tam_group_item", groupItemSize);
				ArrayList children = new ArrayList();
			    HashMap child = new HashMap();
	            child.put("id", (String) maintenance.get("idMantenimiento"));
	            child.put("tipo", (String) maintenance.get("tipo"));
	            child.put("lugar", (String) maintenance.get("lugar"));
	            child.put("observaciones", (String) maintenance.get("observaciones"));
	            child.put("idEvento", (String) maintenance.get("idEvento"));
	            isOverdue = false;
	            // A dif_fecha above zero marks the event expired on both the group (caducado) and
	            // its child (caducado2), and skips the distance check.
	            if (maintenance.get("dif_fecha") != null && Integer.parseInt((String)(maintenance.get("dif_fecha"))) > 0){
					group.put("caducado", "Y");
					child.put("caducado2", "Y");
					isOverdue = true;
				}
				distanceDue = (String) maintenance.get("dif_distancia");
				// Otherwise the event counts as expired by distance only when dif_distancia and
				// dist_hasta both parse above zero; e.g. 300 and 15000 set the flags, while a
				// dist_hasta of 0 does not.
				if(!isOverdue && distanceDue != null && !"".equals(distanceDue) && (distanceToDue != null) && !"".equals(distanceToDue)){
					int distanceOver = Integer.parseInt(distanceDue);
					int distanceLeft = Integer.parseInt(distanceToDue);
					if(distanceOver>0 && distanceLeft>0){
						group.put("caducado", "Y");
						child.put("caducado2", "Y");	
					}
				}
			    groupItems.add(group);
			    children.add(child);
			    childItems.add(children);
			}	        
	    }	    		
        // Each from-key binds to the view id at the same index, so every key array must match its
        // id array in length and order.
        adapter = new MaintenanceListAdapter(this, getActivity(), groupItems,
        		new String[] {"nombre", "fecha", "texto_validez", "total"}, 
				 new int[] {R.id.nombreMantenimiento, R.id.textViewFecha, R.id.TextViewFechaHasta, R.id.totalMantenimiento}, 
				 childItems,
				 new String[] {"tipo", "lugar", "observaciones"}, 
				 new int[] {R.id.TVTipo, R.id.TVLugar, R.id.tVObservaciones});                                                   		
        expandableList.setAdapter(adapter);	 
	}
	
}
