/*
 * Records a refuel for a vehicle. onCreate opens the event repository, stored in the inherited
 * database field, along with four DAOs, fills the brand spinner in DAO order and shows currency
 * and unit labels taken from getUnitSymbols. The vehicle comes from the intent extra "id_vehiculo"
 * whenever any extras exist; otherwise it comes from the stored selection under
 * "vehiculo_selected_id" and "vehiculo_selected_name". The odometer hint shows "+" followed by the
 * largest earlier distance the repository reports for the date, or +0 if there is none. Saving,
 * cancelling and brand selection are handled by listener objects bound to this activity.
 */
package com.telratec.topmotor.activities;

import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.FuelBrandDao;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.data.model.FuelBrand;
import com.telratec.topmotor.data.model.Vehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FormularioGas extends DistanceValidationActivity {
    private TextView vehicleNameView;
    private TextView euroView;
    private TextView unitPriceView;
    private TextView unitMeasureView;
    EditText kilometersEdit;
    public static int defaultRequestCode = 10;
    private TextView cancelView;
    private TextView saveView;
    EditText totalEdit;
    EditText pricePerLiterEdit;
    TextView dateView;
    SharedPreferences preferences;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the chosen refuel date: chooseDate opens the picker at this date and refreshDate
     * formats it.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Read once in onCreate; the keys "moneda", "unidadPrecioUnitario" and "unidadMedida" supply
     * the three unit labels.
     */
    private HashMap unitLabels;
    RefuelDao refuelDao;
    List fuelBrands;
    private FuelBrandDao fuelBrandDao;
    VehicleDao vehicleDao;
    private ConfigDao selectionStore;
    Bundle extras;
    String vehicleId;

    android.app.DatePickerDialog.OnDateSetListener dateSetListener = new GasDateListener(this);

    /**
     * Writes calendar into dateView, then reads that text back as the query date, so the
     * repository gets the same yyyy-MM-dd string the user sees. It calls getMaxDistanceUntil with
     * the date alone, while the extras branch of onCreate also passes the vehicle id. A null
     * result is shown as "+0".
     */
    final void refreshDate() {
        dateView.setText(dateFormat.format(calendar.getTime()));
        String fecha = dateView.getText().toString();
        Integer maxDist = database.getMaxDistanceUntil(fecha);
        if (maxDist != null) {
            kilometersEdit.setHint("+" + maxDist);
        } else {
            maxDist = 0;
            kilometersEdit.setHint("+" + maxDist);
        }
    }

    /**
     * Pushes already-built RemoteViews to a single widget id; it is static so no activity instance
     * is needed.
     */
    public static void updateWidget(Context context, RemoteViews remoteViews, int appWidgetId) {
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
    }

    public void chooseDate(View v) {
        // Calendar months and picker months are both 0-based, so the fields are passed through
        // unchanged.
        new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.texto_registrar_repostaje);

        database = new EventRepository(this);
        database.openDatabase();
        refuelDao = new RefuelDao(this);
        refuelDao.open();
        fuelBrandDao = new FuelBrandDao(this);
        fuelBrandDao.open();

        selectionStore = new ConfigDao(this);
        selectionStore.open();

        vehicleDao = new VehicleDao(this);
        vehicleDao.open();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        unitLabels = vehicleDao.getUnitSymbols();
        extras = null;

        vehicleId = selectionStore.getValue("vehiculo_selected_id");
        String vehicleName = selectionStore.getValue("vehiculo_selected_name");

        // Any non-null extras take the explicit-vehicle branch below, even without "id_vehiculo";
        // Bundle.getString then returns null and getVehicle is called with a null id.
        extras = getIntent().getExtras();

        fuelBrands = fuelBrandDao.getAll();
        // brandNames keeps the order of fuelBrands, so a spinner position indexes the same FuelBrand
        // in fuelBrands.
        ArrayList<String> brandNames = new ArrayList<String>();
        for(FuelBrand item : (List<FuelBrand>) fuelBrands){
            brandNames.add(item.name);
        }

        Spinner spinner = (Spinner) findViewById(R.id.txtNota);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, brandNames);
        spinner.setAdapter(dataAdapter);

        vehicleNameView = (TextView) findViewById(R.id.editTextNombreVehiculo);
        kilometersEdit = (EditText) findViewById(R.id.txtCuentaKilometros);
        dateView = (TextView) findViewById(R.id.txtFecha);

        // This branch formats the date itself instead of calling refreshDate, because it asks for
        // the maximum distance of this one vehicle.
        if (extras != null) {
            String idVehicle = extras.getString("id_vehiculo");
            Vehicle vehicle = vehicleDao.getVehicle(idVehicle);
            vehicleNameView.setText(vehicle.name);
            vehicleId = idVehicle;
            dateView.setText(dateFormat.format(calendar.getTime()));
            String fecha = dateView.getText().toString();
            Integer maxDist = database.getMaxDistanceForVehicle(fecha, vehicleId);
            if (maxDist != null) {
                kilometersEdit.setHint("+" + maxDist);
            } else {
                maxDist = 0;
                kilometersEdit.setHint("+" + maxDist);
            }
        } else {
            vehicleNameView.setText(vehicleName);
            refreshDate();
        }

        euroView = (TextView) findViewById(R.id.textViewEuro);
        euroView.setText((CharSequence) unitLabels.get("moneda"));
        unitPriceView = (TextView) findViewById(R.id.textView4);
        unitPriceView.setText((CharSequence) unitLabels.get("unidadPrecioUnitario"));
        unitMeasureView = (TextView) findViewById(R.id.TextView03);
        unitMeasureView.setText((CharSequence) unitLabels.get("unidadMedida"));

        totalEdit = (EditText) findViewById(R.id.editTextTotal);
        pricePerLiterEdit = (EditText) findViewById(R.id.txtPrecioLitro);

        cancelView = (TextView) findViewById(R.id.textViewPulsacionCancelar);
        saveView = (TextView) findViewById(R.id.textViewPulsacionGuardar);

        // The save listener gets the brand spinner, whose position indexes fuelBrands because
        // brandNames was built in the same order.
        saveView.setOnClickListener(new NewGasSaveClickListener(this, spinner));
        cancelView.setOnClickListener(new NewGasCancelClickListener(this));
        spinner.setOnItemSelectedListener(new GasItemSelectedListener(this));
    }
}
