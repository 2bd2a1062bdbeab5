/*
 * Edits an existing tax receipt. onCreate opens four DAOs and loads the TaxRecord whose id comes
 * in the intent extras. It fills the receipt number, concept, notes, amount, payment date and the
 * optional from and to dates, plus the selected vehicle's name and currency symbol. Three chooser
 * methods open date pickers for the payment, from and to dates. Of these, the from picker starts
 * at today and the to picker at calendar d2 when no stored date was parsed, which is signalled by
 * year 0. Three static helpers write calendars c, c2 and d2 into the matching fields as
 * yyyy-MM-dd. Clear-date, save and cancel clicks go to TaxClearClickListener,
 * GuardarImpuestoListener (given the record id) and CerrarImpuestosListener.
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
import com.telratec.topmotor.data.model.TaxRecord;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.database.VehicleDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Activity used to edit a existing tax event.
 *
 */
public class FormularioEditarImpuestos extends Activity {


	/*
	 * Dates read from the tax record, used as the initial values of the date
	 * pickers (0 when the date is empty)
	 */
	private int editYear;
	private int editMonth;
	private int editDay;
	/**
	 * These stay 0 when the record's from date is empty, and chooseDateImpuestos2 tests yearDesde
	 * against 0.
	 */
	private int yearDesde;
	private int monthDesde;
	private int dayDesde;

	EventRepository eventDao;
	private TextView clearDate;
	/**
	 * These stay 0 when the record's to date is empty, and chooseDateImpuestos3 tests yearHasta
	 * against 0.
	 */
	private int yearHasta;
	private int monthHasta;
	private int dayHasta;

	@SuppressWarnings("deprecation")
	public void chooseDateImpuestos(View v) {

		// -1 is included because calendar uses january as month 0, and stored
		// dates use it as month 1

		Calendar newCalendar = Calendar.getInstance();
		newCalendar.set(editYear, editMonth - 1, editDay);

		// Calendar is lenient, so out-of-range stored values roll over; for example, month 13
		// opens in January of the next year.
		int day = newCalendar.get(Calendar.DAY_OF_MONTH);
		int month = newCalendar.get(Calendar.MONTH);
		int year = newCalendar.get(Calendar.YEAR);

		// Create a new instance of DatePickerDialog and show it
		DatePickerDialog datePicker = new DatePickerDialog(this,
				dateSetListener, year, month, day);
		datePicker.show();
	}

	@SuppressWarnings("deprecation")
	public void chooseDateImpuestos2(View v) {

		Calendar newCalendar = Calendar.getInstance();

		// Year 0 means onCreate parsed no from date, so the picker opens at the current date.
		if (yearDesde == 0)

		{
			DatePickerDialog datePicker2 = new DatePickerDialog(this,
					dateSetListenerFechaDesde, newCalendar.get(Calendar.YEAR),
					newCalendar.get(Calendar.MONTH),
					newCalendar.get(Calendar.DAY_OF_MONTH));
			datePicker2.show();

		} else {
			// The stored month is 1-based and Calendar's is 0-based, so stored month 1 becomes
			// Calendar month 0.
			newCalendar.set(yearDesde, monthDesde - 1, dayDesde);

			int day = newCalendar.get(Calendar.DAY_OF_MONTH);
			int month = newCalendar.get(Calendar.MONTH);
			int year = newCalendar.get(Calendar.YEAR);

			DatePickerDialog datePicker2 = new DatePickerDialog(this,
					dateSetListenerFechaDesde, year, month, day);
			datePicker2.show();
		}

	}

	@SuppressWarnings("deprecation")
	public void chooseDateImpuestos3(View v) {

		// With no stored to date, the picker opens at calendar d2. d2 holds the construction time
		// unless its fields were changed later.
		if (yearHasta == 0)

		{
			DatePickerDialog datePicker3 = new DatePickerDialog(this,
					dateSetListenerFechaHasta, d2.get(Calendar.YEAR),
					d2.get(Calendar.MONTH),
					d2.get(Calendar.DAY_OF_MONTH));
			datePicker3.show();

		} else {
			Calendar newCalendar = Calendar.getInstance();
			newCalendar.set(yearHasta, monthHasta - 1, dayHasta);

			int day = newCalendar.get(Calendar.DAY_OF_MONTH);
			int month = newCalendar.get(Calendar.MONTH);
			int year = newCalendar.get(Calendar.YEAR);

			DatePickerDialog datePicker3 = new DatePickerDialog(this,
					dateSetListenerFechaHasta, year, month, day);
			datePicker3.show();
		}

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

	// shows the picked payment date
	static void updatePaymentDateText(FormularioEditarImpuestos activity) {
		// Formats calendar c with df into the payment date field, in the same yyyy-MM-dd form that
		// onCreate splits.
		activity.EditText_fechapago_impuestos.setText(activity.df.format(activity.c.getTime()));
	}

	// shows the picked start date
	static void updateStartDateText(FormularioEditarImpuestos activity) {
		// Formats calendar c2 into the from-date field.
		activity.EditText_fechadesde_impuestos.setText(activity.df.format(activity.c2.getTime()));
	}

	// shows the picked end date
	static void updateEndDateText(FormularioEditarImpuestos activity) {
		// Formats calendar d2 into the to-date field.
		activity.EditText_fechahasta_impuestos.setText(activity.df.format(activity.d2.getTime()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texto_editar_impuestos);

		// Each DAO is opened here, before the reads below.
		eventDao = new EventRepository(this);
		eventDao.openDatabase();
		settingsDao = new VehicleDao(this);
		settingsDao.open();
		sessionStore = new ConfigDao(this);
		sessionStore.open();
		taxDao = new ReceiptEventDao(this);
		taxDao.open();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// read unit symbols
		settings = settingsDao.getUnitSymbols();

		// read id of the tax record to edit
		Bundle extras = getIntent().getExtras();
		// The extras must be present; the record id is read from them as a string.
		String impuestoId = extras.getString("variable_id_impuesto");

		vehicleId = sessionStore.getValue("vehiculo_selected_id");

		String nombreVehiculo = sessionStore.getValue("vehiculo_selected_name");

		// fromDate and toDate are compared with "" below, so the record must supply them
		// non-null.
		TaxRecord impuesto = taxDao.getReceiptEvent(impuestoId);

		TextView_nombre_vehiculo_impuestos = (TextView) findViewById(R.id.editTextNombreVehiculo);
		TextView_nombre_vehiculo_impuestos.setText(nombreVehiculo);

		TextView_euro_edit_impuestos = (TextView) findViewById(R.id.textViewEuro);
		TextView_euro_edit_impuestos.setText((CharSequence) settings.get("moneda"));

		clearDate = (TextView) findViewById(R.id.textViewborrarFecha);

		EditText_num_recibo_impuestos = (EditText) findViewById(R.id.EditTextNumeroRecibo);
		EditText_num_recibo_impuestos.setText(impuesto.receiptNumber);

		EditText_concepto_impuestos = (EditText) findViewById(R.id.EditTextNombre);
		EditText_concepto_impuestos.setText(impuesto.concept);

		EditText_observaciones_impuestos = (EditText) findViewById(R.id.EditTextObservaciones);
		EditText_observaciones_impuestos.setText(impuesto.notes);

		EditText_importe_impuestos = (EditText) findViewById(R.id.EditTextTotal);
		EditText_importe_impuestos.setText(impuesto.amount);

		EditText_fechapago_impuestos = (EditText) findViewById(R.id.EditTextFechaPago);
		EditText_fechapago_impuestos.setText(impuesto.paymentDate);

		// get date (supposing is not null)
		String[] fecha_corta = impuesto.paymentDate.split("-");
		// The payment date must hold three '-'-separated numbers; otherwise parsing throws here
		// and stops onCreate.
		editYear = Integer.parseInt(fecha_corta[0]);
		editMonth = Integer.parseInt(fecha_corta[1]);
		editDay = Integer.parseInt(fecha_corta[2]);

		EditText_fechadesde_impuestos = (EditText) findViewById(R.id.EditTextFechaDesde);

		// An empty from date leaves the field blank and yearDesde at 0, which later sends the
		// picker to today.
		if (!impuesto.fromDate.equals("")) {
			EditText_fechadesde_impuestos.setText(impuesto.fromDate);
			String[] fecha_cortada = impuesto.fromDate.split("-");
			yearDesde = Integer.parseInt(fecha_cortada[0]);
			monthDesde = Integer.parseInt(fecha_cortada[1]);
			dayDesde = Integer.parseInt(fecha_cortada[2]);

		}

		EditText_fechahasta_impuestos = (EditText) findViewById(R.id.EditTextFechaHasta);

		// An empty to date leaves the field blank and yearHasta at 0, which later sends the picker
		// to calendar d2.
		if (!impuesto.toDate.equals("")) {
			EditText_fechahasta_impuestos.setText(impuesto.toDate);

			String[] fecha_cuteao = impuesto.toDate.split("-");
			yearHasta = Integer.parseInt(fecha_cuteao[0]);
			monthHasta = Integer.parseInt(fecha_cuteao[1]);
			dayHasta = Integer.parseInt(fecha_cuteao[2]);
		}

		clearDate = (TextView) findViewById(R.id.textViewborrarFecha);

		CancelarImpuestosButton = (TextView) findViewById(R.id.PulsacionCancelarImpuesto);
		GuardarImpuestoButton = (TextView) findViewById(R.id.PulsacionGuardarImpuesto);

		clearDate.setOnClickListener(new TaxClearClickListener(this));

		// The save listener receives the record id, so the edit refers to the same receipt that
		// was loaded above.
		GuardarImpuestoButton.setOnClickListener(new GuardarImpuestoListener(
				this, impuestoId));

		CancelarImpuestosButton.setOnClickListener(new CerrarImpuestosListener(
				this));
	}

	ReceiptEventDao taxDao;

	EditText EditText_fechapago_impuestos;
	TextView EditText_fechadesde_impuestos;
	TextView EditText_fechahasta_impuestos;
	EditText EditText_num_recibo_impuestos;
	EditText EditText_concepto_impuestos;
	EditText EditText_observaciones_impuestos;
	SharedPreferences preferences;
	VehicleDao settingsDao;
	String vehicleId;
	private HashMap settings;
	private TextView TextView_euro_edit_impuestos;
	EditText EditText_importe_impuestos;
	private ConfigDao sessionStore;
	private TextView TextView_nombre_vehiculo_impuestos;
	private TextView CancelarImpuestosButton;
	private TextView GuardarImpuestoButton;
	/**
	 * Package-visible and shared with updatePaymentDateText; df writes yyyy-MM-dd, the form that
	 * onCreate splits.
	 */
	Calendar c = Calendar.getInstance();
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

	public static int requestCode = 10;
	/**
	 * c2 backs the from-date field and d2 backs the to-date field. Like c, both start at the
	 * moment the activity is constructed.
	 */
	Calendar c2 = Calendar.getInstance();
	Calendar d2 = Calendar.getInstance();
	/**
	 * All three listeners are created as field initialisers, so they are bound to this activity
	 * before onCreate. The chooser methods then hand them to their pickers.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new TaxPaymentDateSetListener(this);
	DatePickerDialog.OnDateSetListener dateSetListenerFechaDesde = new TaxFromDateSetListener(this);
	DatePickerDialog.OnDateSetListener dateSetListenerFechaHasta = new TaxToDateSetListener(this);				
}
