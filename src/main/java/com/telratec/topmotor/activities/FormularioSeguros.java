/*
 * Records an insurance payment for a vehicle: policy and receipt numbers, company, two phone
 * numbers, coverage, excess, bonus, total, notes and three dates. onCreate opens the repository
 * and DAOs, then picks the vehicle from the "id_vehiculo" extra or from the config defaults.
 * Unlike the other forms it sets no distance hint. Each date field has its own Calendar,
 * DatePickerDialog listener and update method. Only the payment date is prefilled, and the start
 * and end dates begin empty.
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
import com.telratec.topmotor.data.model.Vehicle;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.database.VehicleDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Extends Activity rather than DistanceValidationActivity, so it keeps its own EventRepository in
 * serviceStore.
 */
public class FormularioSeguros extends Activity {
	EventRepository serviceStore ; 

	VehicleDao vehiculoStore;
	private ConfigDao kmStore;
	private HashMap settingsMap;
	private TextView nombreVehiculoText;
	private TextView euroText;
	private TextView guardarText;
	private TextView cancelarText;
	private TextView borrarFechaText;
	EditText telefonoInfoEdit;
	EditText telefonoAsistenciaEdit;
	EditText coberturaEdit;
	EditText franquiciaEdit;
	EditText observacionesEdit;
	EditText reciboEdit;
	EditText totalEdit;
	EditText bonificacionEdit;
	EditText fechaPagoEdit;
	String selectedVehicleId;
	TextView fechaHastaEdit;
	TextView fechaDesdeEdit;
	EditText polizaEdit;
	EditText companyEdit;
	/**
	 * A ReceiptEventDao, opened in onCreate next to serviceStore.
	 */
	ReceiptEventDao tallerStore;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Each calendar starts at the current time and is where its date picker opens.
	 */
	Calendar fechaPagoCalendar = Calendar.getInstance();
	Calendar fechaDesdeCalendar = Calendar.getInstance();
	Calendar fechaHastaCalendar = Calendar.getInstance();

	public static int defaultLimit = 10;
	/**
	 * Sends the given RemoteViews to the widget with this id through AppWidgetManager.
	 */
	public static void updateWidget(Context context, RemoteViews views, int id) {
        // Trigger widget update
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(id, views);
    }

	/**
	 * Each field gets its own listener, so a picked date goes to the matching calendar and text
	 * field. They are created during field initialisation, before the views exist.
	 */
	DatePickerDialog.OnDateSetListener fechaPagoListener = new SeguroPaymentDateListener(this);
	DatePickerDialog.OnDateSetListener fechaDesdeListener = new SeguroFromDateListener(this);
	DatePickerDialog.OnDateSetListener fechaHastaListener = new SeguroToDateListener(this);

	/**
	 * Formats fechaPagoCalendar as yyyy-MM-dd into the payment field. It needs fechaPagoEdit to be
	 * looked up first.
	 */
	final void updateFechaPago() {
		fechaPagoEdit.setText(dateFormat.format(fechaPagoCalendar.getTime()));


	}

	final void updateFechaDesde() {
		fechaDesdeEdit.setText(dateFormat.format(fechaDesdeCalendar.getTime()));
	}

	final void updateFechaHasta() {
		fechaHastaEdit.setText(dateFormat.format(fechaHastaCalendar.getTime()));
	}

	Bundle extras;
	SharedPreferences preferences;

	/**
	 * Public with a View parameter so a layout can name it in android:onClick. The payment picker
	 * starts from fechaPagoCalendar.
	 */
	public void chooseDateSeguros(View view) { 
		(new DatePickerDialog(this, fechaPagoListener,
				fechaPagoCalendar.get(Calendar.YEAR),
				fechaPagoCalendar.get(Calendar.MONTH),
				fechaPagoCalendar.get(Calendar.DAY_OF_MONTH))).show();
	};


	/**
	 * Picker for the start date, starting from fechaDesdeCalendar.
	 */
	public void chooseDateSeguros2(View view) { 
		(new DatePickerDialog(this, fechaDesdeListener,
				fechaDesdeCalendar.get(Calendar.YEAR),
				fechaDesdeCalendar.get(Calendar.MONTH),
				fechaDesdeCalendar.get(Calendar.DAY_OF_MONTH))).show();
	};

	/**
	 * Picker for the end date, starting from fechaHastaCalendar.
	 */
	public void chooseDateSeguros3(View view) { 
		(new DatePickerDialog(this, fechaHastaListener,
				fechaHastaCalendar.get(Calendar.YEAR),
				fechaHastaCalendar.get(Calendar.MONTH),
				fechaHastaCalendar.get(Calendar.DAY_OF_MONTH))).show();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texto_registrar_seguros); 

		serviceStore = new EventRepository(this);
		// Opened first so the repository is available to the listeners attached at the end of
		// onCreate.
		serviceStore.openDatabase();

		vehiculoStore = new VehicleDao(this);
		vehiculoStore.open();

		kmStore = new ConfigDao(this);
		kmStore.open();

		tallerStore = new ReceiptEventDao(this);
		tallerStore.open();

		//Traemos el store para las prefereces compartidas.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);


		//Para añadir las unidades de medida segun los ajustes de las preferencias
		settingsMap = vehiculoStore.getUnitSymbols();


		extras = null;


		// Defaults taken from config, replaced by the extra when extras are present.
		selectedVehicleId=kmStore.getValue("vehiculo_selected_id"); 
		String selectedVehicleName=kmStore.getValue("vehiculo_selected_name");

		extras = getIntent().getExtras();



		//Realizar búsqueda del nombre del coche a traves del extra
		nombreVehiculoText = (TextView)findViewById(R.id.editTextNombreVehiculo);
		// With extras, the vehicle named by "id_vehiculo" is shown and its id becomes
		// selectedVehicleId. No date or distance lookup happens here.
		if( extras != null ) { 
			String devueltoVehiEdit=extras.getString("id_vehiculo");
			Vehicle vehiculo = vehiculoStore.getVehicle(devueltoVehiEdit);
			nombreVehiculoText.setText(vehiculo.name);
			selectedVehicleId=devueltoVehiEdit;

		} else { 
			nombreVehiculoText.setText(selectedVehicleName);
		}


		//Para añadir las unidades de medida segun los ajustes de las preferencias
		euroText = (TextView)findViewById(R.id.textViewEuro);
		// Only the currency symbol is used here. This form has no distance unit.
		euroText.setText((CharSequence) settingsMap.get("moneda"));


		reciboEdit = (EditText) findViewById(R.id.EditTextNumeroRecibo);
		polizaEdit = (EditText) findViewById(R.id.EditTextNumeroPoliza);
		companyEdit = (EditText) findViewById(R.id.EditTextCompany);
		telefonoInfoEdit = (EditText) findViewById(R.id.EditTextTfonoInfo);
		telefonoAsistenciaEdit = (EditText) findViewById(R.id.EditTextTfonoAsistencia);
		coberturaEdit = (EditText) findViewById(R.id.EditTextCobertura);
		franquiciaEdit = (EditText) findViewById(R.id.EditTextFranquicia);
		observacionesEdit = (EditText) findViewById(R.id.EditTextObservaciones);
		totalEdit = (EditText) findViewById(R.id.EditTextTotal);
		bonificacionEdit = (EditText) findViewById(R.id.EditTextBonificacion);
		fechaPagoEdit = (EditText) findViewById(R.id.EditTextFechaPago);
		fechaDesdeEdit = (EditText) findViewById(R.id.EditTextFechaDesde);
		// The start and end fields begin empty, while the payment date gets today from
		// updateFechaPago below.
		fechaDesdeEdit.setText("");
		fechaHastaEdit = (EditText) findViewById(R.id.EditTextFechaHasta);
		fechaHastaEdit.setText("");
		borrarFechaText = (TextView) findViewById(R.id.textViewborrarFecha);
		cancelarText = (TextView) findViewById(R.id.PulsacionCancelarSeguro);
		guardarText = (TextView) findViewById(R.id.PulsacionGuardarSeguro);

		// ClearFieldsListener, the save listener and the close listener all receive this activity.
		borrarFechaText.setOnClickListener(new ClearFieldsListener(this));
		guardarText.setOnClickListener(new SaveSeguroListener(this));	
		cancelarText.setOnClickListener(new CloseSeguroListener(this));

		// Called last because fechaPagoEdit is assigned further up in onCreate. Calling it earlier
		// would write to a null view.
		updateFechaPago();



	}
}
