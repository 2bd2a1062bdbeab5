package com.telratec.topmotor.activities;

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
import com.telratec.topmotor.data.model.Event;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Form for editing an existing expense of type other. The event id arrives in the extra
 * "variable_id_evento", and the row is loaded once in onCreate.
 */
public class FormularioEditarOtros extends DistanceValidationActivity {
	
	private com.telratec.topmotor.database.ConfigDao sessionStore;
	com.telratec.topmotor.database.VehicleDao settingsStore;
	
	EditText titleEdit, notesEdit, totalEdit, distanceEdit;
	TextView dateView;
	
	private TextView vehicleNameView, currencyView, unitView, saveView, cancelView;
	
	/** Para el DatePicker **/
	private int year;
	private int month;
	private int day;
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
        Calendar       calendar = Calendar.getInstance();
	DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(this);
	
    /* Usada para almacenar datos */
	SharedPreferences preferences;

    /*
     * Actualizar el widget con la informacion actualizada.
     */
	public static void updateWidget(Context context, RemoteViews remoteViews, int appWidgetId) {
	        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
	}
	    
 
    /*
     * Actualiza el campo TextView que contiene o debe contener la fecha.
     */ 
	final void refreshDate() {
		dateView.setText(dateFormat.format(calendar.getTime()));
	}
	
	/*
	 * Muestra el DatePickerDialog en caso de querer seleccionar 
	 * una fecha para los gastos.
	 * @see com.telratec.topmotor.activities.DistanceValidationActivity
	*/
	public void chooseDateOtros(View view) {
		Calendar cal = Calendar.getInstance();
        // month holds the 1-based month parsed from the stored date, while Calendar counts months
        // from 0, so it is lowered by one in cal.set.
        cal.set(year,month - 1,day);

		// Reading the fields back from cal lets the lenient Calendar normalise them, so an
		// out-of-range day rolls into the next month before reaching the dialog.
		int day2 = cal.get(Calendar.DAY_OF_MONTH);
		int month2 = cal.get(Calendar.MONTH);
		int year2 = cal.get(Calendar.YEAR);
		DatePickerDialog dp = new DatePickerDialog(this,dateListener,year2,month2,day2);		

		dp.show();
	}
	
	/*
	 * Al ser inicializada la activity, se usa el layout
	 * texto_editar_otros.xml.
	 * Segun el id recibido en variable_id_evento realiza la consulta 
	 * a la bd, esta consulta obtiene el registro con los datos para editar
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Carga el xml para actualizar los gastos*/
		setContentView(R.layout.texto_editar_otros);
		
		// database is inherited from DistanceValidationActivity. It must be created and opened before
		// getEvent runs below.
		database = new com.telratec.topmotor.database.EventRepository(this);
		
		sessionStore = new com.telratec.topmotor.database.ConfigDao(this);
		
		database.openDatabase();
		/* Abre la db */
		sessionStore.open();
		
		settingsStore = new com.telratec.topmotor.database.VehicleDao(this);
		
		settingsStore.open();
		
		/* Obtiene las preferencias de usuario por defecto */
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
				
		/*Obtiene los prefijos de las unidades utilizadas por el usuario*/
		settingsMap  = settingsStore.getUnitSymbols();
		
		/*Obtiene a parir del bundle, el id correspondiente al gasto realizado.*/
		String s = getIntent().getExtras().getString("variable_id_evento");
		
		selectedVehicleId = sessionStore.getValue("vehiculo_selected_id");
		
		String selectedVehicleName = sessionStore.getValue("vehiculo_selected_name");
		
		// The event must exist, since its fields are read right away with no null check.
		Event hola = database.getEvent(s);
				
		vehicleNameView = (TextView)findViewById(R.id.editTextNombreVehiculo);
		vehicleNameView.setText(selectedVehicleName);
		currencyView = (TextView)findViewById(R.id.textViewEuro);
		// The keys "moneda" and "unidadMedida" hold the symbols. Their values are cast to
		// CharSequence for setText.
		currencyView.setText((CharSequence)settingsMap.get("moneda"));
		unitView = (TextView)findViewById(R.id.TextView03);
		unitView.setText((CharSequence)settingsMap.get("unidadMedida"));
		
		titleEdit = (EditText)findViewById(R.id.editTextTitulo);
		titleEdit.setText(hola.title);
		notesEdit = (EditText)findViewById(R.id.EditTextObservaciones);
		notesEdit.setText(hola.notes);
		totalEdit = (EditText)findViewById(R.id.EditTextTotal);
		totalEdit.setText(String.valueOf(hola.amount));
		distanceEdit = (EditText)findViewById(R.id.EditTextDistancia);
		distanceEdit.setText(String.valueOf(hola.distance));
		dateView = (TextView)findViewById(R.id.EditTextFecha);

	    dateView.setText(hola.date);

		// date holds the date as yyyy-MM-dd, so the split gives year, month and day. A value in
		// another shape fails in parseInt or on the index. The month stays 1-based here, e.g. "05"
		// gives 5.
		String partes[] = hola.date.split("-");
		
	    year 	= Integer.parseInt(partes[0]);
		month 	= Integer.parseInt(partes[1]);
	    day		= Integer.parseInt(partes[2]);

	    cancelView = (TextView)findViewById(R.id.textViewPulsacionCancelar);
	    saveView   = (TextView)findViewById(R.id.textViewPulsacionGuardar);

	    /*
		 * Listener que permite editar el gasto con los datos 
		 * introducidos por el usuario.
		*/
	    saveView.setOnClickListener(new SaveExpenseListener(this, hola, s));
	    
	    /*
	     * Listener que permite el regreso de la
	     * pantalla principal
	     */
	    cancelView.setOnClickListener(new OtrosCancelClickListener(this));
	    
	    // The calendar starts on the stored date, so refreshDate shows that date.
	    calendar.set(year, month - 1, day);
	    refreshDate();
	}
	
}
