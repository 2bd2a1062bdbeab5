/*
 * Records a miscellaneous entry for a vehicle: a title, distance, date, notes and total. onCreate
 * opens the inherited repository and the vehicle and config DAOs. It then picks the vehicle from
 * the "id_vehiculo" extra or from the stored config values, and prefills today's date and a
 * distance hint. Saving and cancelling are done by listener objects that receive this activity,
 * and the date picker starts from fechaCalendar.
 */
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
import com.telratec.topmotor.data.model.Vehicle;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.VehicleDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class FormularioOtros extends DistanceValidationActivity {

	VehicleDao vehiculoStore;
	/**
	 * Config store that supplies the default vehicle id and name when no intent extras are
	 * present.
	 */
	private ConfigDao kmStore;
	private HashMap settingsMap;
	private TextView nombreVehiculoText;
	private TextView euroText;
	private TextView unidadMedidaText;
	private TextView guardarText;
	private TextView cancelarText;
	/**
	 * Declared as a TextView, although its layout id is EditTextFecha. Only getText and setText
	 * are used on it.
	 */
	TextView fechaText;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Calendar fechaCalendar = Calendar.getInstance();
	String selectedVehicleId;
	EditText tituloEdit;
	EditText distanciaEdit;
	EditText observacionesEdit;
	EditText totalEdit;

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
	 * Created during field initialisation with only the activity reference, before any view has
	 * been looked up.
	 */
	DatePickerDialog.OnDateSetListener fechaListener = new FechaOtrosListener(this);

	/**
	 * Shows fechaCalendar in fechaText, reads that text back as the query date, and sets the hint
	 * to "+N", or "+0" when getMaxDistanceUntil returns null. The query covers all vehicles, not
	 * just one.
	 */
	final void refreshDateAndHint() {

		fechaText.setText(dateFormat.format(fechaCalendar.getTime()));

		String fechaString = fechaText.getText().toString();
		Integer maxDistance = database.getMaxDistanceUntil(fechaString);
		if(maxDistance != null) {
			distanciaEdit.setHint("+" + maxDistance);
		}
		else {
			final Integer i = 0;
			distanciaEdit.setHint("+" + i);
		}
	}

	Bundle extras;
	SharedPreferences preferences;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The layout must be set before any findViewById call below.
	    setContentView(R.layout.texto_registrar_otros); 
        
	   
	   
	   
	    // The inherited database field must be open before the vehicle branch queries distances.
	    database = new EventRepository(this);
	    database.openDatabase();
	   
	    vehiculoStore = new VehicleDao(this);
	    vehiculoStore.open();
	    
	    kmStore = new ConfigDao(this);
	    kmStore.open();
	    
	   
	   	//Traemos el store para las prefereces compartidas.
	 	preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    extras = null;
	    
	    
	    //Para añadir las unidades de medida segun los ajustes de las preferencias
	    settingsMap = vehiculoStore.getUnitSymbols();
	    
	   
		// Defaults taken from config, used when the activity starts without extras.
		selectedVehicleId=kmStore.getValue("vehiculo_selected_id"); 
		String selectedVehicleName=kmStore.getValue("vehiculo_selected_name");

		extras = getIntent().getExtras();
		
		//Realizar búsqueda del nombre del coche a traves del extra
		nombreVehiculoText = (TextView)findViewById(R.id.editTextNombreVehiculo);
		// Both views are looked up before the branch because each branch writes them.
		distanciaEdit = (EditText) findViewById(R.id.EditTextDistancia);
		fechaText = (TextView)findViewById(R.id.EditTextFecha); 
		
	
			
					
		// With extras, the name comes from the vehicle with the "id_vehiculo" id, and the hint
		// uses getMaxDistanceForVehicle for today.
		if( extras != null ) { 
			String devueltoVehiEdit=extras.getString("id_vehiculo");
			Vehicle vehiculo = vehiculoStore.getVehicle(devueltoVehiEdit);
			nombreVehiculoText.setText(vehiculo.name);
			selectedVehicleId=devueltoVehiEdit;

			

			fechaText.setText(dateFormat.format(fechaCalendar.getTime()));

			String fechaString = fechaText.getText().toString();
			Integer maxDistance = database.getMaxDistanceForVehicle(fechaString,selectedVehicleId);
			if(maxDistance != null) {
				distanciaEdit.setHint("+" + maxDistance);
			}
			else {
				final Integer i = 0;
				distanciaEdit.setHint("+" + i);
			}

		} else { 
			// Without extras, the config name is shown and refreshDateAndHint fills the date and a
			// hint that is not tied to a vehicle.
			nombreVehiculoText.setText(selectedVehicleName);
			refreshDateAndHint();
			
		}
		
		
	
		euroText = (TextView)findViewById(R.id.textViewEuro);
		euroText.setText((CharSequence) settingsMap.get("moneda"));
		// The view with id TextView03 shows the distance unit from settingsMap.
		unidadMedidaText = (TextView)findViewById(R.id.TextView03)  ;
		unidadMedidaText.setText((CharSequence) settingsMap.get("unidadMedida"));
	    tituloEdit = (EditText) findViewById(R.id.editTextTitulo);
		observacionesEdit = (EditText) findViewById(R.id.EditTextObservaciones);
		totalEdit = (EditText) findViewById(R.id.EditTextTotal);
		cancelarText = (TextView) findViewById(R.id.textViewPulsacionCancelar);
		guardarText = (TextView) findViewById(R.id.textViewPulsacionGuardar);
		
		// GuardarOtrosListener receives the activity and can reach the form fields kept in its
		// package-visible fields.
		guardarText.setOnClickListener(new GuardarOtrosListener(this));		
		cancelarText.setOnClickListener(new CancelarOtrosListener(this));

	    } 
	/**
	 * Public with a single View parameter, so a layout can name it in android:onClick. It opens a
	 * picker preset to fechaCalendar and reports to fechaListener.
	 */
	public void chooseDateOtros(View view) { 
		(new DatePickerDialog(this, fechaListener,
				fechaCalendar.get(Calendar.YEAR),
				fechaCalendar.get(Calendar.MONTH),
				fechaCalendar.get(Calendar.DAY_OF_MONTH))).show();
	};

}
