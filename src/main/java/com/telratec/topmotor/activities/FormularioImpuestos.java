/*
 * Records a payment receipt for a vehicle, with a payment date and a from/to period. Each of the
 * three dates has its own Calendar, picker method and OnDateSetListener, and the refresh helpers
 * copy a Calendar into its text field. onCreate opens the event repository and three DAOs, then
 * takes the vehicle from the intent extra "id_vehiculo" or from the stored selection. It clears
 * both period fields and fills the payment date with today. Clearing, saving and cancelling are
 * handled by listeners bound to this activity.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.data.model.Vehicle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class FormularioImpuestos extends Activity {
	
	private TextView vehicleNameView;
    private TextView euroView;
    EditText nameEdit;
    EditText paymentDateEdit;
    TextView fromDateEdit;
    TextView toDateEdit;
    EditText notesEdit;
    EditText totalEdit;
    EditText receiptNumberEdit;
    private TextView cancelView;
    private TextView saveView;
    public static int defaultRequestCode = 10;
    SharedPreferences preferences;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Each of the three calendars starts at the moment the activity is constructed, so each picker
     * first opens on that day.
     */
    Calendar paymentCalendar = Calendar.getInstance();
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    private HashMap unitLabels;
    EventRepository taxDao;
    ReceiptEventDao taxTypeDao;
    VehicleDao vehicleDao;
    private ConfigDao settingsDao;
    Bundle extras;
    String vehicleId;
    private TextView clearDateView;

    /**
     * Created in field initializers, so all three exist before onCreate runs; each one pairs with
     * one of the chooseDateImpuestos methods.
     */
    android.app.DatePickerDialog.OnDateSetListener paymentDateListener = new ImpuestosPaymentDateListener(this);
    android.app.DatePickerDialog.OnDateSetListener fromDateListener = new ImpuestosFromDateListener(this);
    android.app.DatePickerDialog.OnDateSetListener toDateListener = new ImpuestosToDateListener(this);

    /**
     * Instance counterpart of refreshFromDate and refreshToDate, used here for the payment date.
     */
    final void refreshPaymentDate() {
        paymentDateEdit.setText(dateFormat.format(paymentCalendar.getTime()));
    }

    /**
     * Pushes already-built RemoteViews to one widget id; it is static so no activity instance is
     * needed.
     */
    public static void updateWidget(Context context, RemoteViews views, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Static and package-private, taking the activity as an argument so it can be called from
     * outside the instance.
     */
    static void refreshFromDate(FormularioImpuestos impuestos) {
        impuestos.fromDateEdit.setText(impuestos.dateFormat.format(impuestos.fromCalendar.getTime()));
    }

    static void refreshToDate(FormularioImpuestos impuestos) {
        impuestos.toDateEdit.setText(impuestos.dateFormat.format(impuestos.toCalendar.getTime()));
    }

    public void chooseDateImpuestos(View v) {
        // Calendar and picker both count months from 0, so the calendar fields are passed through
        // unchanged.
        new DatePickerDialog(this, paymentDateListener, paymentCalendar.get(Calendar.YEAR), paymentCalendar.get(Calendar.MONTH), paymentCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens the picker at fromCalendar's date; the chosen date goes to fromDateListener.
     */
    public void chooseDateImpuestos2(View v) {
        new DatePickerDialog(this, fromDateListener, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens the picker at toCalendar's date; the chosen date goes to toDateListener.
     */
    public void chooseDateImpuestos3(View v) {
        new DatePickerDialog(this, toDateListener, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texto_registrar_impuestos);
        taxDao = new EventRepository(this);
        taxDao.openDatabase();
        vehicleDao = new VehicleDao(this);
        vehicleDao.open();
        settingsDao = new ConfigDao(this);
        settingsDao.open();
        taxTypeDao = new ReceiptEventDao(this);
        taxTypeDao.open();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        extras = null;
        unitLabels = vehicleDao.getUnitSymbols();
        vehicleId = settingsDao.getValue("vehiculo_selected_id");
        String vehicleName = settingsDao.getValue("vehiculo_selected_name");
        // Any non-null extras take the explicit-vehicle branch, replacing the stored selection's
        // id with the extra's value.
        extras = getIntent().getExtras();
        vehicleNameView = (TextView) findViewById(R.id.editTextNombreVehiculo);

        if (extras != null) {
        	String idVehicle = extras.getString("id_vehiculo");
            Vehicle vehicle = vehicleDao.getVehicle(idVehicle);
            vehicleNameView.setText(vehicle.name);
            vehicleId = idVehicle;
            
        } else {
            vehicleNameView.setText(vehicleName);
        }

        euroView = (TextView) findViewById(R.id.textViewEuro);
        euroView.setText((CharSequence) unitLabels.get("moneda"));
        receiptNumberEdit = (EditText) findViewById(R.id.EditTextNumeroRecibo);
        nameEdit = (EditText) findViewById(R.id.EditTextNombre);
        notesEdit = (EditText) findViewById(R.id.EditTextObservaciones);
        totalEdit = (EditText) findViewById(R.id.EditTextTotal);

        paymentDateEdit = (EditText) findViewById(R.id.EditTextFechaPago);
        // Both period fields start blank even though their calendars already hold today; their
        // text is written only through refreshFromDate and refreshToDate.
        fromDateEdit = (EditText) findViewById(R.id.EditTextFechaDesde);
        fromDateEdit.setText("");
        toDateEdit = (EditText) findViewById(R.id.EditTextFechaHasta);
        toDateEdit.setText("");
        clearDateView = (TextView) findViewById(R.id.textViewborrarFecha);
        cancelView = (TextView) findViewById(R.id.PulsacionCancelarImpuesto);
        saveView = (TextView) findViewById(R.id.PulsacionGuardarImpuesto);

        clearDateView.setOnClickListener(new ImpuestosClearFieldsClickListener(this));
        saveView.setOnClickListener(new InsertarImpuestoListener(this));
        cancelView.setOnClickListener(new CancelarImpuestoListener(this));

        // Must run after paymentDateEdit is bound above, since refreshPaymentDate writes into that
        // field.
        refreshPaymentDate();
    }
}
