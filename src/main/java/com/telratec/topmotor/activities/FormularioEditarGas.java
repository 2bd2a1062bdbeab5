/*
 * Edits an existing fuel fill-up. onCreate opens five DAOs and loads the event and the refuel
 * whose ids come in the intent extras. It fills the form with amount, unit price, date, odometer
 * distance, the selected vehicle's name and the unit symbols, and shows a spinner of all fuel
 * brands with the refuel's brand preselected. chooseDateEditar opens a date picker at the stored
 * date using dateSetListener. updateDateText writes the shared calendar c into the date field
 * through df. Save and cancel clicks go to GasSaveClickListener and GasCancelClickListener.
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
import com.telratec.topmotor.data.model.Event;
import com.telratec.topmotor.data.model.FuelBrand;
import com.telratec.topmotor.data.model.Refuel;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.FuelBrandDao;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.database.VehicleDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Activity used to edit existing fill up event
 * 
 */
public class FormularioEditarGas extends DistanceValidationActivity {

    /**
     * Parsed from event.date in onCreate; the month is 1-based as stored.
     */
    private int editYear;
    private int editMonth;
    private int editDay;

    @SuppressWarnings("deprecation")
    public void chooseDateEditar(View v) {

        // stored dates use 1-based months, Calendar uses 0-based months
        Calendar newCalendar = Calendar.getInstance();
        // Example: stored month 3 becomes Calendar month 2; the picker receives it back in that
        // same 0-based form.
        newCalendar.set(editYear, editMonth - 1, editDay);

        // Reading the fields back normalises them because Calendar is lenient by default, so a
        // stored day 31 in a 30-day month opens the picker on the 1st of the next month.
        int day = newCalendar.get(Calendar.DAY_OF_MONTH);
        int month = newCalendar.get(Calendar.MONTH);
        int year = newCalendar.get(Calendar.YEAR);

        DatePickerDialog datePicker = new DatePickerDialog(this,
                dateSetListener, year, month, day);
        datePicker.show();
    }

    
	/**
	 * Pushes the given RemoteViews to one widget through AppWidgetManager; it is static, so
	 * callers need no activity instance.
	 */
	public static void updateWidget(Context context, RemoteViews updateViews,
			int widgetId) {

		AppWidgetManager.getInstance(context).updateAppWidget(widgetId,
				updateViews);

	} 

    // shows the picked date in the date field
    static void updateDateText(FormularioEditarGas activity) {
        // Formats calendar c as yyyy-MM-dd, the same form onCreate splits event.date from.
        activity.dateText.setText(activity.df.format(activity.c.getTime()));
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texto_editar_gas);

        // open daos
        database = new EventRepository(this);
        refuelDao = new RefuelDao(this);
        eventDao = new FuelBrandDao(this);
        sessionStore = new ConfigDao(this);
        settingsDao = new VehicleDao(this);

        // Every DAO is opened here, before any of the reads below.
        database.openDatabase();
        refuelDao.open();
        eventDao.open();
        sessionStore.open();
        settingsDao.open();

        // shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // read unit symbols
        settings = settingsDao.getUnitSymbols();

        // read id from parent event
        Bundle extras = getIntent().getExtras();
        // The extras must be present; both the event id and the refuel id are taken from them as
        // strings.
        String eventId = extras.getString("variable_id_evento");

        String refuelId = extras.getString("variable_id_repostaje");

        extras.getString("variable_id_marca");

        // read event from database
        Event event = database.getEvent(eventId);

        // read refuel from database
        Refuel refuel = refuelDao.getRefuel(refuelId);

        // read current selected vehicle
        vehicleId = sessionStore.getValue("vehiculo_selected_id");

        String vehicleName = sessionStore.getValue("vehiculo_selected_name");

        // loading view objects
        EditText totalText = (EditText) findViewById(R.id.editTextTotal);
        // Float.toString shows Java's form, so an amount of 40 appears as "40.0" and 12.5 as
        // "12.5".
        totalText.setText(Float.valueOf(event.amount).toString());

        // The brand list is kept in a package-visible field as well as being turned into the
        // spinner labels below.
        optionItems = eventDao.getAll();
        List<String> optionItems2 = new ArrayList<String>();
        int i = 0;
        int selectedPosition = 0;

        // Spinner labels follow getAll order, so index i matches the spinner position. If no brand
        // id equals refuel.fuelBrandId, position 0 is selected; if several match, the last one wins.
        for (Object p : optionItems) {
            optionItems2.add(((FuelBrand) p).name);
            if (((FuelBrand) p).id == refuel.fuelBrandId)
                selectedPosition = i;
            i++;
        }

        Spinner optionList = (Spinner) findViewById(R.id.txtNota);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_row, optionItems2);
        optionList.setAdapter(adapter);

        // set previous selected option
        optionList.setSelection(selectedPosition);

        TextView txtVehiculo = (TextView) findViewById(R.id.editTextNombreVehiculo);
        txtVehiculo.setText(vehicleName);

        EditText priceText = (EditText) findViewById(R.id.txtPrecioLitro);
        priceText.setText(Float.valueOf(refuel.unitPrice).toString());

        dateText = (EditText) findViewById(R.id.txtFecha);
        // The stored date is shown as is. It must be in yyyy-MM-dd form, because the split below
        // takes year, month and day from parts 0, 1 and 2.
        dateText.setText(event.date);

        // get date (supposing is not null)
        String[] fecha_cortada = event.date.split("-");
        // A date with fewer than three '-' parts, or with a non-numeric part, throws here and
        // stops onCreate.
        editYear = Integer.parseInt(fecha_cortada[0]);
        editMonth = Integer.parseInt(fecha_cortada[1]);
        editDay = Integer.parseInt(fecha_cortada[2]);

        EditText myEditText = (EditText) findViewById(R.id.txtCuentaKilometros);
        myEditText.setText(Integer.valueOf(event.distance).toString());

        textViewEuro = (TextView) findViewById(R.id.textViewEuro);
        // The unit-symbol map supplies the currency, unit-price and measure labels under the keys
        // moneda, unidadPrecioUnitario and unidadMedida; the raw map needs a cast for each value.
        textViewEuro.setText((CharSequence) settings.get("moneda"));

        gal = (TextView) findViewById(R.id.textView4);
        gal.setText((CharSequence) settings.get("unidadPrecioUnitario"));

        text = (TextView) findViewById(R.id.TextView03);
        text.setText((CharSequence) settings.get("unidadMedida"));

        saveButton = (TextView) findViewById(R.id.textViewPulsacionGuardar);
        cancelButton = (TextView) findViewById(R.id.textViewPulsacionCancelar);

        // The save listener receives the editable views, the loaded event and both ids. The date
        // is not passed in; it stays reachable through the package-visible dateText field.
        saveButton.setOnClickListener(new GasSaveClickListener(this, totalText, priceText, myEditText, optionList,
                event, eventId, refuelId));

        cancelButton.setOnClickListener(new GasCancelClickListener(this));
    }

    VehicleDao settingsDao;
    String vehicleId;
    /**
     * Raw map returned by getUnitSymbols; its values are cast to CharSequence when shown.
     */
    private HashMap settings;
    private TextView textViewEuro;
    private TextView gal;
    private TextView text;
    private TextView saveButton;
    private TextView cancelButton;
    EditText dateText;
    List<FuelBrand> optionItems;
    RefuelDao refuelDao;
    SharedPreferences preferences;
    /**
     * c and df are package-visible and shared with updateDateText. df writes the same yyyy-MM-dd
     * form that onCreate splits.
     */
    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private ConfigDao sessionStore;
    private FuelBrandDao eventDao;
    
    /**
     * Created as a field initialiser, so the listener is bound to this activity before onCreate
     * runs.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new GasDateSetListener(this);
   
}
