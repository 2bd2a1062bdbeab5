/*
 * Shows other expenses from the event store as an expandable list, with one group per expense and
 * one child holding its observations and event id. onCreateView opens the event, refuel, vehicle
 * and config stores, reads the unit symbols and the selected vehicle id, and wires the add and
 * row-click listeners. It then calls refreshList, which rebuilds the groups and children lists and
 * a new adapter. The row, edit and delete listeners read this fragment's fields directly, and the
 * delete paths and an edit result call refreshList again.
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
import com.telratec.topmotor.utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class OthersListFragment extends Fragment {

    /**
     * Listado de los grupos
     */
    List groups;

    /**
     * Listado de los childs del grupo
     */
    List children;

    /**
     * Referencia a la base de datos
     */
    com.telratec.topmotor.database.EventRepository eventDao;

    private com.telratec.topmotor.database.ConfigDao configDb;

    /**
     * Holds the widget id for each vehicle under "id_vehic_" keys, which the delete confirmation
     * reads.
     */
    SharedPreferences prefs;

    /**
     * Read from the config key "vehiculo_selected_id" in onCreateView and used for widget keys and
     * monthly totals.
     */
    String vehicleId;

    ExpandableListView listView;

    /**
     * Código de petición de los formularios de otros gastos
     */
    int requestCode = 1;

    /**
     * Supplies the unit symbols here, and the monthly totals and currency symbols used for widget
     * updates.
     */
    com.telratec.topmotor.database.VehicleDao vehicleDb;

    com.telratec.topmotor.database.RefuelDao refuelDb;

    private SimpleExpandableListAdapter adapter;

    /**
     * Unit symbols by name; "unidadMedida" is appended to distances and "moneda" to totals.
     */
    private HashMap units;

    /**
     * Crea la vista del listado
     */
    @SuppressWarnings("unchecked")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // create group and child list
        this.groups = new ArrayList();
        this.children = new ArrayList();

        // Open database
        this.eventDao = new com.telratec.topmotor.database.EventRepository(getActivity());
        this.eventDao.openDatabase();

        // Open database
        this.refuelDb = new com.telratec.topmotor.database.RefuelDao(getActivity());
        this.refuelDb.open();

        // Open database
        this.vehicleDb = new com.telratec.topmotor.database.VehicleDao(getActivity());
        this.vehicleDb.open();

        this.configDb = new com.telratec.topmotor.database.ConfigDao(
            getActivity());
        this.configDb.open();

        // Obtenemos preferencias
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Units must be loaded before refreshList runs, since it appends them to each group's
        // text.
        this.units = this.vehicleDb.getUnitSymbols();

        // Obtenemos el identificador del último vehiculo seleccionado
        this.vehicleId = this.configDb.getValue("vehiculo_selected_id");

        View customListView = inflater.inflate(R.layout.listado_otros, container, false);

        this.listView = (ExpandableListView) customListView.findViewById(android.R.id.list);

        TextView addEventText = (TextView) customListView
            .findViewById(R.id.textlistadoOtros);
        ImageView addEventImage = (ImageView) customListView.findViewById(R.id.imageViewOtros);

        // The text and the image both open FormularioOtros through the host activity.
        addEventText.setOnClickListener(new AddOtherButtonListener(
            this));
        addEventImage.setOnClickListener(new AddOtherImageListener(this));

        if (AppUtils.isAnyFlagSet()) {
            this.listView.setPadding(0, 0, 0, 0);
        }

        // listView must be assigned before this call, because refreshList ends by setting the
        // adapter on it.
        refreshList();

        /*
         * Listener for child row click
         */
        this.listView.setOnChildClickListener(new OtherItemClickListener(this));

        this.listView.setEmptyView(customListView.findViewById(R.id.emptyView));
        return customListView;
    }

    /**
     * Resultado de los formularios de edición
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 under this fragment's request code triggers the toast and refresh;
        // other results leave the list as it is.
        if ((requestCode == this.requestCode) && (resultCode == 5)) {

            // Aqui mostramos el mensaje de borrando
            Toast.makeText(getActivity(), R.string.mensaje_evento_editado,
                Toast.LENGTH_SHORT).show();
            refreshList();
        }
    }

    /**
     * updateWidget
     * 
     * @param context
     * @param views
     * @param mAppWidgetId
     */
    public static void updateWidget(Context context, RemoteViews views,
            int mAppWidgetId) {

        // Get the AppWidgetManager instance
        AppWidgetManager appWidgetManager = AppWidgetManager
            .getInstance(context);

        // updateAppWidget replaces the widget's whole view with these RemoteViews, so the views
        // must carry everything the widget should show.
        appWidgetManager.updateAppWidget(mAppWidgetId, views);

    }

    /**
     * refreshList
     */
    @SuppressWarnings("unchecked")
    public final void refreshList() {

        // Each call builds new lists and a new adapter instead of clearing the old ones, so
        // listeners that read groups or children at click time see the latest build.
        List data = this.eventDao.getOtherExpenses();

        // create group and child list
        this.groups = new ArrayList();
        this.children = new ArrayList();

        // Empty data leaves both lists empty, so the adapter has no groups.
        if ((data != null) & (data.size() > 0)) {

            for (HashMap map : (List<HashMap>) data) {
                HashMap group = new HashMap();
                // The date line joins the locale's date format of the epoch-millisecond "fecha"
                // value, two spaces, the distance and the distance unit, e.g. "<date>  1500km" for
                // distance 1500 and unit "km".
                group.put(
                    "fechaOtros",
                    DateFormat.getDateFormat(getActivity().getApplicationContext()).format(
                        new Date(Long.parseLong((String) map.get("fecha")))) + "  "
                        + map.get("distancia") + this.units.get("unidadMedida"));

                group.put("tituloOtros", (String) map.get("titulo"));

                String total = (String) map.get("total");

                // Null or empty totals add no "totalOtros" entry, and the adapter then hides the
                // total view.
                if ((total != null) && !"".equals(total)) {
                    group.put(
                        "totalOtros",
                        AppUtils.formatTwoDecimals(Double.parseDouble((String) map
                            .get("total")))
                            + this.units.get("moneda")
                    );
                }
                groups.add(group);

                // Array List donde vamos guardando todas las children del padre
                List childList = new ArrayList();
                HashMap child = new HashMap();
                child.put("textoObservaciones", (String) map.get("observaciones"));
                // The row's "_id" is stored as "idEvento", the key the edit and delete listeners
                // read; one child per group keeps groups and children index-aligned.
                child.put("idEvento", (String) map.get("_id"));
                childList.add(child);
                children.add(childList);

            }
        }

        this.adapter = new OtherListAdapter(this, getActivity(), this.groups,
            new String[] {
                    "fechaOtros", "tituloOtros", "totalOtros"
            }, new int[] {
                    R.id.fechaOtros, R.id.tituloOtros, R.id.totalOtros
            }, this.children, new String[] {
                    "idEvento", "distancia", "textoObservaciones"
            }, new int[] {
                    R.id.editSubItemEventoOtrosId, R.id.textViewDistanciaOtros,
                    R.id.textViewTextoObservaciones
            });
        this.listView.setAdapter(this.adapter);

    }
}
