/*
 * Shows the selected vehicle's refuels as an expandable list with one header per month and one
 * child per refuel, and rebuilds it after adds, edits and deletes. reloadList fetches the month
 * headers and a parallel list of refuel groups. calculateStats then annotates each refuel and
 * spreads driven distance across months, and a FuelExpandableAdapter binds the results. The dialog
 * and button listeners use the package fields directly, so refuelRows and refuelGroups must stay
 * index-aligned.
 */
package com.telratec.topmotor.ui;

import android.os.Bundle;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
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
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class RefuelListFragment extends Fragment {
	private SimpleExpandableListAdapter adapter;
	EventRepository eventDao;
	VehicleDao vehicleDao;
	RefuelDao refuelDao;
	/**
	 * Every form launch uses this code, and onActivityResult reloads only when it comes back with
	 * result code 3.
	 */
	int requestCode = 1;
	/**
	 * Read from the config store in onCreateView; the delete listener uses it to build the widget
	 * preference key.
	 */
	String selectedVehicleId;
	SharedPreferences sharedPrefs;
	private ConfigDao selectedVehicleStore;
	ExpandableListView listView;
	/**
	 * Month header maps in step with refuelGroups: index i of one describes group i of the other.
	 */
	List refuelRows;
	HashMap units;
	List refuelGroups;

	/**
	 * Pushes the prepared views to one home-screen widget; it is static, so the delete listener
	 * calls it through the class.
	 */
	public static void updateWidget(Context context, RemoteViews remoteViews, int widgetId) {		
		AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
	}

	/**
	 * Runs once per reload on the freshly fetched lists and replaces both with new lists that may
	 * hold extra placeholder months. Each refuel is compared with the next entry in its month or,
	 * for a month's last refuel, with the first entry of the next group, and differences are this
	 * reading minus that one. Every group needs at least one entry, since index 0 is read before
	 * the loop.
	 */
	private void calculateStats() {
		if (refuelGroups != null) {
			int groupSize = refuelGroups.size();
			ArrayList nuevoRefuelRows = new ArrayList();
			ArrayList nuevoRefuelGroups = new ArrayList();
			for (int monthCounter = 0; monthCounter < groupSize; ++monthCounter) {
				int cantidadCon = 0;
				int masBarato = 0;
				List refuelGroup = (List)refuelGroups.get(monthCounter);
				// Starting value for finding the cheapest unit price; the strict less-than below
				// keeps the earliest entry on ties.
				double mejorPrecio = Double.parseDouble((String)((HashMap)refuelGroup.get(masBarato)).get("preciounitario"));
				Object totalDistance = ((HashMap)refuelRows.get(monthCounter)).get("distancia");
				// Starts from the distance carried into this header by the previous group's
				// proration; a missing value counts as 0.
				int distanciaTotal = totalDistance != null ? Integer.parseInt((String)totalDistance) : 0;
				int listSize = refuelGroup.size();
				boolean otroMes = false;
				String distanciaOtroMes = null;
				for (HashMap refuel : (List<HashMap>)refuelGroup) {
					double precio;
					/***
					 * Distancia
					 */
					if (cantidadCon == (listSize - 1)) {
						if (monthCounter == (groupSize - 1)) {
							refuel.put("difDistancia", "---");
							refuel.put("difPrecioUnitario", "-,---");
							refuel.put("KmL", "---");
							refuel.put("L100", "---");							
							
							Double.parseDouble((String)refuel.get("total"));
							precio = Double.parseDouble((String)refuel.get("preciounitario"));
							
						} else {

							/**
							 * Km/L
							 */
							precio = Double.parseDouble((String)((HashMap)((List)refuelGroups.get(monthCounter + 1)).get(0)).get("preciounitario"));
							// Litres of the compared refuel are its total over its unit price,
							// e.g. 60 / 1.5 = 40.
							double repostajeSiguienteLitros = Double.parseDouble((String)((HashMap)((List)refuelGroups.get(monthCounter + 1)).get(0)).get("total"))/precio;
							/**
							 * Difrencia precio del litro
							 */
							
							precio = Double.parseDouble((String)refuel.get("preciounitario"));
							double precioProximo = Double.parseDouble((String)((HashMap)((List)refuelGroups.get(monthCounter + 1)).get(0)).get("preciounitario"));
							double diferenciaPrecio = precio - precioProximo;
							
							
							int distanciaMedida = Integer.parseInt((String)refuel.get("distancia")) - Integer.parseInt((String)((HashMap)((List)refuelGroups.get(monthCounter + 1)).get(0)).get("distancia"));
							// Km per litre and litres per 100 use the compared refuel's litres:
							// 500 distance and 40 litres give KmL 12.5 and L100 8.0.
							double distanciaConsumo = distanciaMedida/repostajeSiguienteLitros;
							refuel.put("difDistancia", (distanciaMedida > 0 ? "+" : "") + distanciaMedida);
							refuel.put("difPrecioUnitario", (diferenciaPrecio > 0 ? "+" : "") + AppUtils.formatThreeDecimals(diferenciaPrecio));
							refuel.put("KmL", String.valueOf(distanciaConsumo));
							
							// A zero distance gets no litres-per-100 figure, which avoids dividing
							// by zero.
							if (distanciaMedida == 0){
								refuel.put("L100", "---");
							}else{
								refuel.put("L100", String.valueOf((repostajeSiguienteLitros*100)/distanciaMedida));
							}
							/**
							 * Total Repostaje
							 */
							Double.parseDouble((String)refuel.get("total"));
							precio = Double.parseDouble((String)refuel.get("preciounitario"));
							/**
							 * Reparte la distancia recorrida entre este mes, el mes
							 * del repostaje anterior y los meses intermedios según
							 * los días transcurridos.
							 */
							String[] arrayfechaActual = ((String)refuel.get("date")).split("-");
							Date fechaActual = new Date(Integer.parseInt(arrayfechaActual[0]), Integer.parseInt(arrayfechaActual[1]) - 1, Integer.parseInt(arrayfechaActual[2]));
							Date primerDiaMes = new Date(Integer.parseInt(arrayfechaActual[0]), Integer.parseInt(arrayfechaActual[1]) - 1, 1);
							String[] arrayfechaProxima = ((String)((HashMap)((List)refuelGroups.get(monthCounter + 1)).get(0)).get("date")).split("-");
							Date fechaProxima = new Date(Integer.parseInt(arrayfechaProxima[0]), Integer.parseInt(arrayfechaProxima[1]) - 1, Integer.parseInt(arrayfechaProxima[2]));
							// Whole days between the two refuels, at 86,400,000 ms per day, rounded
							// so that a daylight-saving hour does not cost a day.
							int diferenciaDias = (int)Math.round((fechaActual.getTime() - fechaProxima.getTime()) / 86400000d);

							int diaDelMesDeRepostaje = fechaActual.getDate();
							int diferenciaDiasSiguienteMes = 0;
							// True unless the compared refuel falls in the calendar month just
							// before this one, including the December-to-January step.
							if (!(Integer.parseInt(arrayfechaActual[1]) == (Integer.parseInt(arrayfechaProxima[1]) + 1) && Integer.parseInt(arrayfechaActual[0]) == Integer.parseInt(arrayfechaProxima[0])) 
							&& !(Integer.parseInt(arrayfechaActual[1]) == 1 && Integer.parseInt(arrayfechaProxima[1]) == 12 && Integer.parseInt(arrayfechaActual[0]) == (Integer.parseInt(arrayfechaProxima[0]) + 1))) {
								otroMes = true;
								Date fechaProximaMesConsecutivo;
								if (Integer.parseInt(arrayfechaProxima[1]) == 12) {
									fechaProximaMesConsecutivo = new Date(Integer.parseInt(arrayfechaProxima[0]) + 1, 0, 1);
								} else {
									fechaProximaMesConsecutivo = new Date(Integer.parseInt(arrayfechaProxima[0]), Integer.parseInt(arrayfechaProxima[1]) - 1 + 1, 1);
								}

								diferenciaDiasSiguienteMes = (int)Math.round((primerDiaMes.getTime() - fechaProximaMesConsecutivo.getTime()) / 86400000d);
								// The whole span of intermediate months gets one share, shown on a
								// placeholder row after this month. E.g. 2021-05-05 against
								// 2021-03-20, 460 apart over 46 days: April's 30 days give 300,
								// May's 5 days give 50 below, and the other 11 days give 110 to
								// March.
								distanciaOtroMes = new BigDecimal((double)(diferenciaDiasSiguienteMes * distanciaMedida) / (double)diferenciaDias).setScale(0, RoundingMode.HALF_EVEN).toPlainString();
							}
							
							// Days left for the compared refuel's own month: the whole gap minus
							// this month's days minus any intermediate days.
							diferenciaDiasSiguienteMes = diferenciaDias - diaDelMesDeRepostaje - diferenciaDiasSiguienteMes;
							// With consecutive months, e.g. 2021-05-05 against 2021-04-20 and 600
							// apart: the gap is 15 days, so May's 5 days add 200 here and April's
							// 10 days give 400; each share is rounded half-even on its own.
							distanciaTotal += (new BigDecimal((double)(diaDelMesDeRepostaje * distanciaMedida) / (double)diferenciaDias)).setScale(0, RoundingMode.HALF_EVEN).intValue();
							// The share written here replaces the next header's distance, which
							// that group then reads as its starting total at the top of the loop.
							BigDecimal valorDiaProximoMismoMes = new BigDecimal((double)(diferenciaDiasSiguienteMes * distanciaMedida) / (double)diferenciaDias).setScale(0, RoundingMode.HALF_EVEN);
							((HashMap)refuelRows.get(monthCounter + 1)).put("distancia", valorDiaProximoMismoMes.toPlainString());
						}
					} else {
						/**
						 * Km/L
						 */

						precio = Double.parseDouble((String)((HashMap)((List)refuelGroups.get(monthCounter)).get(cantidadCon + 1)).get("preciounitario"));						
						double repostajeSiguienteLitros = Double.parseDouble((String)((HashMap)((List)refuelGroups.get(monthCounter)).get(cantidadCon + 1)).get("total"))/precio;
						/**
						 * Difrencia precio del litro
						 */
						precio = Double.parseDouble((String)refuel.get("preciounitario"));
						double precioProximo = Double.parseDouble((String)((HashMap)((List)refuelGroups.get(monthCounter)).get(cantidadCon + 1)).get("preciounitario"));
						double diferenciaPrecio = precio - precioProximo;
						
						int distanciaMedida = Integer.parseInt((String)refuel.get("distancia")) - Integer.parseInt((String)((HashMap)((List)refuelGroups.get(monthCounter)).get(cantidadCon + 1)).get("distancia"));
						double distanciaConsumo = distanciaMedida/repostajeSiguienteLitros;
						refuel.put("difDistancia", (distanciaMedida > 0 ? "+" : "") + distanciaMedida);
						refuel.put("difPrecioUnitario", (diferenciaPrecio > 0 ? "+" : "") + AppUtils.formatThreeDecimals(diferenciaPrecio));
						refuel.put("KmL", String.valueOf(distanciaConsumo));
						if (distanciaMedida == 0){
							refuel.put("L100", "---");
						}else{
							refuel.put("L100", String.valueOf((repostajeSiguienteLitros*100)/distanciaMedida));
						}

						distanciaTotal += distanciaMedida;
					}
					double unitPrice = Double.parseDouble((String)refuel.get("preciounitario"));
					if (unitPrice < mejorPrecio) {
						mejorPrecio = precio;
						masBarato = cantidadCon;
					}
					precio = Double.parseDouble((String)refuel.get("total"));
					// Litres bought, total over unit price, stored as "cantidad".
					double cantidad = precio / (precio = Double.parseDouble((String)refuel.get("preciounitario")));
					refuel.put("cantidad", String.valueOf(cantidad));
					++cantidadCon;
				}
				((HashMap)((List)refuelGroups.get(monthCounter)).get(masBarato)).put("mejorRepostaje", "Y");
				((HashMap)refuelRows.get(monthCounter)).put("distancia", String.valueOf(distanciaTotal));
				// Rows and groups are copied into new lists, so a placeholder month can be
				// inserted right after this one while both stay aligned.
				nuevoRefuelRows.add(refuelRows.get(monthCounter));
				nuevoRefuelGroups.add(refuelGroups.get(monthCounter));
				if (otroMes) {
					HashMap<String, String> map = new HashMap<String, String>();
					// In the placeholder header the year slot holds a text, the month fields are
					// blank and the distance is the intermediate-month share; its group is empty,
					// so it has no children to click.
					map.put("anio", this.getResources().getString(R.string.listado_repostajes_vacio));
					map.put("mes", " ");
					map.put("numMes", " ");
					map.put("total", "");
					map.put("distancia", distanciaOtroMes);
					nuevoRefuelRows.add(map);
					nuevoRefuelGroups.add(new ArrayList());
				}
			}
			refuelRows = nuevoRefuelRows;
			refuelGroups = nuevoRefuelGroups;
			// Runs after the swap, so placeholder rows get the unit symbol too.
			for (HashMap row : (List<HashMap>) refuelRows) {
				String numero = (String)row.get("distancia");
				String nuevoFormatedValor = numero + (String)units.get("unidadMedida");
				row.put("distancia", nuevoFormatedValor);
			}
		}
	}

	/**
	 * Opens the event, refuel, vehicle and config stores before reloadList needs them, loads the
	 * unit symbols and the selected vehicle id, and wires the empty-view text and image to the
	 * new-refuel form.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		eventDao = new EventRepository(getActivity());
		eventDao.openDatabase();
		refuelDao = new RefuelDao(getActivity());
		refuelDao.open();
		vehicleDao = new VehicleDao(getActivity());
		vehicleDao.open();
		selectedVehicleStore = new ConfigDao(getActivity());
		selectedVehicleStore.open();
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		units = vehicleDao.getUnitSymbols();
		selectedVehicleId = selectedVehicleStore.getValue("vehiculo_selected_id");
		
		View rootView = inflater.inflate(R.layout.listado_repostaje, container, false);
		listView = (ExpandableListView) rootView.findViewById(android.R.id.list);
		TextView emptyText = (TextView) rootView.findViewById(R.id.textnoHayRepostaje);
		ImageView emptyImage = (ImageView) rootView.findViewById(R.id.imageViewNoHayRepostaje);
		emptyText.setOnClickListener(new NewRefuelClickListener(this));
		emptyImage.setOnClickListener(new EmptyViewClickListener(this));
		
		if (AppUtils.isAnyFlagSet()) {
			listView.setPadding(0, 0, 0, 0);
		}
		reloadList();
		
		listView.setOnChildClickListener(new ChildClickListener(this));
		listView.setEmptyView(rootView.findViewById(R.id.emptyView));
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent Data) {
		super.onActivityResult(requestCode, resultCode, Data);
		// Only result code 3 with this request code counts as a saved edit; any other result
		// leaves the list as it is.
		if (requestCode == this.requestCode && resultCode == 3) {
			Toast.makeText(getActivity(), R.string.mensaje_repostaje_editado, Toast.LENGTH_SHORT).show();
			reloadList();
		}
	}

	/**
	 * Called here and by the dialog listeners after a delete or a cancel. Both lists are fetched
	 * fresh, annotated by calculateStats and bound to a new adapter, which resets the list view.
	 */
	public void reloadList() {
		eventDao = new EventRepository(getActivity());
		eventDao.openDatabase();
		refuelRows = this.eventDao.getFuelCostByMonth();
				
		eventDao = new EventRepository(getActivity());
		eventDao.openDatabase();		
		List gruposRefuelMes = null;		
		// If the monthly query returns null, refuelGroups stays null and calculateStats does
		// nothing.
		if (refuelRows != null) {
			gruposRefuelMes = new ArrayList();
			for (HashMap row : (List<HashMap>)refuelRows) {
				// Each header's month number and year select that month's refuels, which gives one
				// group per header in the same order.
				List refuelData = eventDao.getRefuelsByMonth((String)row.get("numMes"), (String)row.get("anio"));
				gruposRefuelMes.add(refuelData);
			}
		}		
		refuelGroups = gruposRefuelMes;
		calculateStats();
		// Keys map to view ids by position; the child maps must carry idEvento and idRepostaje
		// because the click listeners read them back.
		adapter = new FuelExpandableAdapter(this, getActivity(), refuelRows, new String[]{"mes", "anio", "distancia", "total"}, new int[]{R.id.mes, R.id.anio, R.id.distancia, R.id.total}, refuelGroups, new String[]{"idEvento", "marca", "fecha", "distancia", "cantidad", "total", "preciounitario", "difDistancia", "difPrecioUnitario", "idRepostaje"}, new int[]{R.id.editSubItemEventoId, R.id.marca, R.id.fecha, R.id.distanciaSubItem, R.id.cantidad, R.id.totalSubItem, R.id.preciounitario, R.id.difDistancia, R.id.difPrecioUnitario, R.id.editSubItemRepostajeId});

		this.listView.setAdapter(adapter);
	}
}
