/*
 * Loads one insurance record by the id passed in the intent extra variable_id_seguro, fills the
 * edit form with it, and hands saving, cancelling and date clearing to separate listeners. The
 * payment date is always parsed into year, month and day fields. The from and to dates are parsed
 * only when non-empty, so their year fields stay 0 when absent. Each of the three chooseDate
 * methods opens a DatePickerDialog seeded from those fields and reports to its own listener, while
 * three Calendars with matching refresh methods write a chosen date back to its field as
 * yyyy-MM-dd.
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
import com.telratec.topmotor.data.model.TaxRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class FormularioEditarSeguros extends Activity {
	
	private com.telratec.topmotor.database.ConfigDao sessionStore;
	/**
	 * Source of the TaxRecord being edited; it is opened in onCreate before getReceiptEvent is
	 * called.
	 */
	com.telratec.topmotor.database.ReceiptEventDao insuranceStore;
	com.telratec.topmotor.database.VehicleDao settingsStore;
	com.telratec.topmotor.database.EventRepository eventStore;
	
	/**
	 * Form fields filled one by one from the loaded record in onCreate; fechaPago also shows the
	 * payment date as yyyy-MM-dd.
	 */
	EditText numeroRecibo,
	numeroPoliza,
	company,
	tfonoInfo,
	tfonoAsistencia,
	cobertura,
	franquicia,
	observaciones,
	total,
	bonificacion,
	fechaPago;
	
	/**
	 * Declared as TextView but bound to EditText views in onCreate; each stays empty when the
	 * record has no from or to date.
	 */
	TextView fechaDesde, fechaHasta;
	
	private TextView vehicleNameView, currencyView, saveView, cancelView, clearDateView;
	
	/** Para el DatePicker **/
	private int paymentYear, fromYear, toYear;
	/**
	 * Together with the year fields above, these hold the parsed stored dates. Months are 1-based
	 * as in the stored text, so "05" gives 5. All three from fields, or all three to fields, stay
	 * 0 for an empty date, and the pickers test the year for that.
	 */
	private int paymentMonth, fromMonth, toMonth;
	private int paymentDay, fromDay, toDay;
	public static int defaultValue = 10;
	/*******************************/
	
	/** Id del vehiculo seleccionado **/
	String selectedVehicleId;
	
	/*Hashmap donde se almacenan parejas de [clave, valor]
	* con los simbolos de las unidades (moneda, unidad de medida)
	* utilizadas por el usuario.
	*/
	private HashMap settingsMap;

	/** Variables utilizadas para armar la fecha y poder presentarla como en el DB **/
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * One Calendar per date field; each refresh method below formats only its own Calendar into
     * its own field.
     */
    Calendar paymentCalendar = Calendar.getInstance();
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
	
    /* Usada para almacenar datos */
	SharedPreferences preferences;

    /*
     * Actualizar el widget con la informacion actualizada.
     */
	public static void updateWidget(Context context, RemoteViews remoteViews, int appWidgetId) {
	        // Pushes remoteViews to the home screen widget with the given id through the platform
	        // AppWidgetManager.
	        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
	}
	    
	/*
	 * Actualiza el campo TextView que contiene o debe contener la fecha.
	 */
	final void refreshForSeguroStartDate() {
		// Writes paymentCalendar into fechaPago; the End and Renewal variants below write
		// fromCalendar into fechaDesde and toCalendar into fechaHasta.
		fechaPago.setText(dateFormat.format(paymentCalendar.getTime()));
	}
	final void refreshForSeguroEndDate() {
		fechaDesde.setText(dateFormat.format(fromCalendar.getTime()));
	}
	final void refreshForSeguroRenewalDate() {
		fechaHasta.setText(dateFormat.format(toCalendar.getTime()));
	}

	/**
	 * Opens the payment date picker. Unlike the other two pickers it needs no zero check, because
	 * onCreate parses the payment date unconditionally.
	 */
	public void chooseDateSeguros(View view) {
		Calendar cal = Calendar.getInstance();
		
        // The stored month is 1-based and Calendar counts from 0, so it is lowered by one in
        // cal.set.
        cal.set(paymentYear,paymentMonth - 1,paymentDay);

		// Reading the fields back from cal gives the 0-based month that DatePickerDialog expects,
		// so a stored "05" reaches the dialog as 4.
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		DatePickerDialog datePaymentDate = new DatePickerDialog(this,paymentDateListener,year,month,day);		

		datePaymentDate.show();
	}
	public void chooseDateSeguros2(View view) {
		Calendar cal = Calendar.getInstance();
		
        // fromYear is 0 when the record had no from date, so the picker starts on today's date
        // instead of on year 0.
        if(this.fromYear==0){
        	DatePickerDialog datePaymentDate = new DatePickerDialog(this,fromDateListener,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
    		datePaymentDate.show();
        }else{
	        cal.set(fromYear,fromMonth - 1,fromDay);
	
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);
			DatePickerDialog datePaymentDate = new DatePickerDialog(this,fromDateListener,year,month,day);		
	
			datePaymentDate.show();
        }
	}
	public void chooseDateSeguros3(View view) {
		Calendar cal = Calendar.getInstance();
		
        // Same rule as chooseDateSeguros2, applied to the to date and toDateListener.
        if(this.toYear==0){
        	DatePickerDialog datePaymentDate = new DatePickerDialog(this,toDateListener,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
    		datePaymentDate.show();
        }else{
	        cal.set(toYear,toMonth - 1,toDay);
	
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);
			DatePickerDialog datePaymentDate = new DatePickerDialog(this,toDateListener,year,month,day);		
	
			datePaymentDate.show();
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every store is created and opened before any read below, so getUnitSymbols, getValue and
		// getReceiptEvent all run on opened stores.
		super.onCreate(savedInstanceState);
		/* Carga el xml para editar un seguro*/
		setContentView(R.layout.texto_editar_seguros);
		
		eventStore = new EventRepository(this);
		
		eventStore.openDatabase();
		
		settingsStore = new VehicleDao(this);
		
		settingsStore.open();

		sessionStore = new ConfigDao(this);
		
		/* Abre la db */
		sessionStore.open();
		
		insuranceStore = new ReceiptEventDao(this);
		
		insuranceStore.open();
		
		/* Obtiene las preferencias de usuario por defecto */
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
				
		/*Obtiene los prefijos de las unidades utilizadas por el usuario*/
		settingsMap  = settingsStore.getUnitSymbols();
		
		/*Obtiene a parir del bundle, el id correspondiente al seguro.*/
		String id = getIntent().getExtras().getString("variable_id_seguro");
		
		selectedVehicleId = sessionStore.getValue("vehiculo_selected_id");
		
		String selectedVehicleName = sessionStore.getValue("vehiculo_selected_name");
		
		TaxRecord hola = insuranceStore.getReceiptEvent(id);
		
		vehicleNameView = (TextView)findViewById(R.id.editTextNombreVehiculo);
		vehicleNameView.setText(selectedVehicleName);
		currencyView = (TextView)findViewById(R.id.textViewEuro);
		currencyView.setText((CharSequence)settingsMap.get("moneda"));
		
		numeroRecibo = (EditText)findViewById(R.id.EditTextNumeroRecibo);
		numeroRecibo.setText(hola.receiptNumber);
		numeroPoliza = (EditText)findViewById(R.id.EditTextNumeroPoliza);
		numeroPoliza.setText(hola.policyNumber);
		company = (EditText)findViewById(R.id.EditTextCompany);
		company.setText(hola.company);
		tfonoInfo = (EditText)findViewById(R.id.EditTextTfonoInfo);
		tfonoInfo.setText(hola.infoPhone);
		tfonoAsistencia = (EditText)findViewById(R.id.EditTextTfonoAsistencia);
		tfonoAsistencia.setText(hola.assistancePhone);
		cobertura = (EditText)findViewById(R.id.EditTextCobertura);
		cobertura.setText(hola.coverage);
		franquicia = (EditText)findViewById(R.id.EditTextFranquicia);
		franquicia.setText(hola.deductible);
		observaciones = (EditText)findViewById(R.id.EditTextObservaciones);
		observaciones.setText(hola.notes);
		total = (EditText)findViewById(R.id.EditTextTotal);
		total.setText(hola.amount);
		bonificacion = (EditText)findViewById(R.id.EditTextBonificacion);
		bonificacion.setText(hola.bonus);
		fechaPago = (EditText)findViewById(R.id.EditTextFechaPago);
		fechaPago.setText(hola.paymentDate);
		
		// paymentDate is split without a check, so it must be yyyy-MM-dd. Any other shape fails in
		// parseInt or on the array index. The month stays 1-based.
		String partesFecha[] = hola.paymentDate.split("-");
		
		this.paymentYear    = Integer.parseInt(partesFecha[0]);
        this.paymentMonth   = Integer.parseInt(partesFecha[1]);
        this.paymentDay     = Integer.parseInt(partesFecha[2]);
		

        this.fechaDesde = (EditText)findViewById(R.id.EditTextFechaDesde);
        
        // An empty fromDate leaves the field blank and fromYear at 0, which chooseDateSeguros2
        // reads as no date set.
        if(!hola.fromDate.equals("")){
			this.fechaDesde.setText(hola.fromDate);
			
			String partesFechaFromDate[] = hola.fromDate.split("-");
			
			this.fromYear   = Integer.parseInt(partesFechaFromDate[0]);
	        this.fromMonth  = Integer.parseInt(partesFechaFromDate[1]);
	        this.fromDay    = Integer.parseInt(partesFechaFromDate[2]);
				    
        }
		
		
        fechaHasta = (EditText)findViewById(R.id.EditTextFechaHasta);

        // Same handling for the to date: toYear stays 0 when toDate is empty.
        if(!hola.toDate.equals("")){
			this.fechaHasta.setText(hola.toDate);
			
			String partesFechaToDate[] = hola.toDate.split("-");
			
			this.toYear   = Integer.parseInt(partesFechaToDate[0]);
	        this.toMonth  = Integer.parseInt(partesFechaToDate[1]);
	        this.toDay    = Integer.parseInt(partesFechaToDate[2]);
		    
	    }
        
        clearDateView = (TextView)findViewById(R.id.textViewborrarFecha);
	        
        cancelView = (TextView)findViewById(R.id.PulsacionCancelarSeguro);
        // The save listener set below receives the same id that was used to load the record.
        saveView   = (TextView)findViewById(R.id.PulsacionGuardarSeguro);
        
        /*
         * Listener para borrar los campos de fecha de seguro, desde y hasta
        */
        clearDateView.setOnClickListener(new SegurosClearFieldsClickListener(this));
	        
	        /*
			 * Listener que permite editar el seguro con los datos 
			 * introducidos por el usuario.
			*/
	        saveView.setOnClickListener(new SegurosSaveClickListener(this, id));
	        
	        /*
			 * Listener que permite el regreso de la
			 * pantalla principal
			*/
	        cancelView.setOnClickListener(new SegurosCancelClickListener(this));
		}
	
	/**
	 * These listeners are instance initializers, so they are created with the activity object
	 * before onCreate runs and already exist when a chooseDate method builds its dialog. Each one
	 * receives this activity.
	 */
	DatePickerDialog.OnDateSetListener 	paymentDateListener = new SegurosPaymentDateListener(this);
	DatePickerDialog.OnDateSetListener 	fromDateListener = new SegurosFromDateListener(this);
	DatePickerDialog.OnDateSetListener 	toDateListener = new SegurosRenewalDateListener(this);
}
