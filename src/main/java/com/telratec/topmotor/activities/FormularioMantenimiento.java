/*
 * Records a maintenance event for one vehicle. onCreate opens the repository and DAOs, then picks
 * the vehicle from the "id_vehiculo" intent extra or from the stored config values. It prefills
 * the date with today and shows a distance hint, fills the type spinner, and hands the rest of the
 * form to listener objects that hold this activity. The chosen parts build up in selectedPiezas.
 * showPiezasDialog reads that list so it offers only parts not yet picked, and
 * showInsertarPiezaDialog asks for the name of a new part. The two date fields are backed by
 * fechaCalendar and fechaDesdeCalendar, which the date pickers start from.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MaintenancePart;
import com.telratec.topmotor.data.model.Part;
import com.telratec.topmotor.data.model.Vehicle;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.MaintenanceDao;
import com.telratec.topmotor.database.PartDao;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.database.VehicleDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class FormularioMantenimiento extends DistanceValidationActivity  {

	/**
	 * Starts as the config value "vehiculo_selected_id". onCreate replaces it with the intent
	 * extra when extras are present.
	 */
	String selectedVehicleId;
	MaintenanceDao recordStore;
	VehicleDao vehiculoStore;
	PartDao piezaStore;
	private ReceiptEventDao serviceStore ; 

	private ConfigDao kmStore;
	/**
	 * Both date fields use this one pattern: four-digit year, then two-digit month and day, joined
	 * by hyphens.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Calendar fechaCalendar = Calendar.getInstance();
	Calendar fechaDesdeCalendar = Calendar.getInstance();

	private TreeMap sortedMap = new TreeMap();

	public static int defaultLimit = 10;
	/**
	 * Sends the given RemoteViews to the widget with this id through AppWidgetManager, replacing
	 * that widget's current views.
	 */
	public static void updateWidget(Context context, RemoteViews views, int id) {
		// Trigger widget update
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(id, views);
	}

	// Builds the HTML line shown for a part: quantity, name, optional price and notes
	static String formatPiezaHtml(String nombre, String cantidad, String precio, String moneda, String observaciones) {
		// Example: ("Filtro", "2", "12.5", "€", "cambiado") gives "2 x
		// <b>Filtro</b>:12.5€<br>cambiado". A null or empty price drops the ":price currency"
		// part, but "<br>" is appended in every case.
		String linea = cantidad + " x <b>" + nombre + "</b>";
		if(precio != null && !"".equals(precio)) {
			linea += ":" + precio + moneda;
		}
		linea += "<br>";
		if(observaciones != null && !"".equals(observaciones)) {
			linea += observaciones;
		}
		return linea;
	}


	/**
	 * Holds MaintenancePart items. Their ids make up the exclusion list that showPiezasDialog
	 * sends to the parts query.
	 */
	ArrayList selectedPiezas = new ArrayList();
	Spinner spinnerTipos;
	Bundle extras;
	SharedPreferences preferences;
	List piezas;
	ListView listPiezas;
	EditText fechaEdit;
	EditText distanciaEdit;
	EditText observacionesEdit;
	String lastSelection;
	EditText fechaDesdeEdit;
	EditText totalEdit;
	EditText lugarEdit;
	Activity activity;
	HashMap settingsMap;
	private TextView nombreVehiculoText;
	private TextView euroText;
	private TextView unidadMedidaText;
	private TextView unidadMedida2Text;
	private TextView borrarFechaText;
	private TextView guardarText;
	EditText nombreEdit;
	EditText distanciaHastaEdit;
	private ImageView addPiezaImage;
	private TextView cancelarText;



	/**
	 * Built during field initialisation, before onCreate has looked up any view. The listener
	 * therefore keeps only the activity reference at this point.
	 */
	DatePickerDialog.OnDateSetListener fechaDesdeListener = new FechaFinMantenimientoListener(this);

	/**
	 * Writes fechaCalendar into fechaEdit, then reads that text back as the date for the query.
	 * The hint becomes "+N" from getMaxDistanceUntil, or "+0" when the query returns null. Unlike
	 * the extras branch in onCreate, this query is not limited to one vehicle.
	 */
	final void refreshDateAndHint() {

		fechaEdit.setText(dateFormat.format(fechaCalendar.getTime()));

		String fechaString = fechaEdit.getText().toString();
		Integer maxDistance = database.getMaxDistanceUntil(fechaString);
		if(maxDistance != null) {
			distanciaEdit.setHint("+" + maxDistance);
		}
		else {
			final Integer i = 0;
			distanciaEdit.setHint("+" + i);
		}
	}

	final void updateFechaDesde() {
		fechaDesdeEdit.setText(dateFormat.format(fechaDesdeCalendar.getTime()));
	}

	DatePickerDialog.OnDateSetListener fechaListener = new FechaInicioMantenimientoListener(this);

	/**
	 * Every call opens a new PartDao and replaces the one opened in onCreate. Parts already in
	 * selectedPiezas are left out of the list shown.
	 */
	public final void showPiezasDialog() {

		piezaStore = new PartDao(this);
		piezaStore.open();

		//Show a dialogin order to chose a piece or partNo
		//prepare list
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.listado_piezas_formulario, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom );
		builder.setTitle(R.string.titulo_mensaje_listado_pieza);
		builder.setView(view);



		// Get a reference to the ListView, and attach this adapter to it.
		String selectedPartIds = "";
		// The comma goes in only once the string is non-empty. Ids 3 and 7 give "3,7", and an
		// empty selection sends "".
		for(MaintenancePart p : (ArrayList<MaintenancePart>)selectedPiezas) {
			if(!"".equals(selectedPartIds)) { selectedPartIds += ","; }
			selectedPartIds += p.id;
		}
		// Stored in the piezas field. itemList is filled from it in the same order, so a row
		// position in the dialog is also an index into piezas.
		piezas = piezaStore.getAvailableParts(selectedPartIds);
		final ArrayList itemList = new ArrayList();
		Iterator it = piezas.iterator();
		while(it.hasNext()) {
			itemList.add(((Part)it.next()).name);
		}

		listPiezas = (ListView) view.findViewById(R.id.listPieza);
		// Each part name gets a row from the platform's multiple-choice layout.
		// AnadirPiezasListener receives the same itemList.
		ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, itemList );
		listPiezas.setAdapter(aa);


		builder.setPositiveButton(R.string.boton_nueva_pieza, new MantenimientoDialogCancelListener(this) )
		.setNeutralButton(R.string.boton_guardar, new AnadirPiezasListener(this, itemList));

		AlertDialog dialog = builder.create();
		// The window animation is set after create(), because that is when the window exists, and
		// before show(), so it applies to the opening.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.show(); //Ver dialog

		// When no parts are left to offer, the emptyView from the inflated layout takes the list's
		// place.
		listPiezas.setEmptyView(view.findViewById(R.id.emptyView));


	}

	/**
	 * Shows a popup with a single name field. NuevaPiezaListener gets that EditText so it can read
	 * the typed name when the save button is pressed.
	 */
	public final void showInsertarPiezaDialog()
	{


		//Show a dialogin order to chose a piece or partNo
		//prepare list
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.texto_popup_insertar_pieza, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom );
		builder.setTitle(R.string.titulo_pieza_insertada);
		builder.setView(view);

		final EditText nombrePopup = (EditText) view.findViewById(R.id.editTextPopupNombre);
		// The text colour is set to black here, whatever the dialog style would give.
		nombrePopup.setTextColor(Color.BLACK);
		nombrePopup.setHint(R.string.unidades_hint_nombre);


		builder.setPositiveButton(R.string.boton_cancelar, new MantenimientoDialogOkListener(this) )
		.setNeutralButton(R.string.boton_guardar, new NuevaPiezaListener(this,  nombrePopup)); //Creo la pieza nueva
	
		AlertDialog dialog = builder.create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.show(); //Ver dialog

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.texto_registrar_mantenimiento); 
		activity=this;

		// database is inherited from DistanceValidationActivity. It has to be opened here before
		// refreshDateAndHint or the extras branch queries it.
		database = new EventRepository(this);
		database.openDatabase();

		vehiculoStore = new VehicleDao(this);
		vehiculoStore.open();

		kmStore = new ConfigDao(this);
		kmStore.open();

		serviceStore = new ReceiptEventDao(this);
		serviceStore.open();

		recordStore = new MaintenanceDao(this);
		recordStore.open();

		piezaStore = new PartDao(this);
		piezaStore.open();
		//Traemos el store para las prefereces compartidas.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		extras = null;

		// The map supplies the "moneda" and "unidadMedida" strings, which are cast to CharSequence
		// for the unit labels further down.
		settingsMap = vehiculoStore.getUnitSymbols();

		selectedVehicleId=kmStore.getValue("vehiculo_selected_id"); 
		String selectedVehicleName=kmStore.getValue("vehiculo_selected_name");

		extras = getIntent().getExtras();

		nombreVehiculoText = (TextView)findViewById(R.id.editTextNombreVehiculo);
		fechaEdit = (EditText)findViewById(R.id.editTextFecha); 


		distanciaEdit = (EditText) findViewById(R.id.editTextDistancia);


		// With extras, the vehicle id comes from "id_vehiculo" and its name from VehicleDao. The
		// distance hint then uses the per-vehicle maximum up to today's date.
		if( extras != null ) { 
			String devueltoVehiEdit=extras.getString("id_vehiculo");
			Vehicle vehiculo = vehiculoStore.getVehicle(devueltoVehiEdit);
			nombreVehiculoText.setText(vehiculo.name);
			selectedVehicleId=devueltoVehiEdit;

			fechaEdit.setText(dateFormat.format(fechaCalendar.getTime()));

			String fechaString = fechaEdit.getText().toString();
			Integer maxDistance = database.getMaxDistanceForVehicle(fechaString,selectedVehicleId);
			if(maxDistance != null) {
				distanciaEdit.setHint("+" + maxDistance);
			}
			else {
				final Integer i = 0;
				distanciaEdit.setHint("+" + i);
			}

		} else { 
			// Without extras, the name stored in config is shown and the date and hint come from
			// refreshDateAndHint.
			nombreVehiculoText.setText(selectedVehicleName);
			refreshDateAndHint();

		}


		//Cremaos el strinarray para y el array con las descripciones en otros idiomas.
		final String[] singleItems = {getResources().getString(R.string.spinner_reparacion), getResources().getString(R.string.spinner_revision),getResources().getString(R.string.spinner_revision_oficial), getResources().getString(R.string.spinner_inspeccion),getResources().getString(R.string.spinner_mejoras), getResources().getString(R.string.spinner_otros)};
		// These codes run parallel to singleItems, so a spinner position maps to a code. For
		// example, position 3 (the inspection label) maps to "IT". Reordering one list without the
		// other would save the wrong type.
		final ArrayList<String> itemList = new ArrayList<String>();
		itemList.add("R");
		itemList.add("RV");
		itemList.add("RO");
		itemList.add("IT");
		itemList.add("M");
		itemList.add("O");
		spinnerTipos = (Spinner) findViewById(R.id.spinnerTipos);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_row_mantenimientos, singleItems);
		spinnerTipos.setAdapter(adapter);


		euroText = (TextView)findViewById(R.id.textViewEuro);
		// The currency symbol goes next to the total, and the distance unit appears next to both
		// distance fields.
		euroText.setText((CharSequence) settingsMap.get("moneda"));
		unidadMedidaText = (TextView)findViewById(R.id.textViewUnidadMedida);
		unidadMedidaText.setText((CharSequence) settingsMap.get("unidadMedida"));
		unidadMedida2Text = (TextView)findViewById(R.id.textViewUnidadMedida2);
		unidadMedida2Text.setText((CharSequence) settingsMap.get("unidadMedida"));

		nombreEdit = (EditText) findViewById(R.id.editTextNombre);
		lugarEdit = (EditText) findViewById(R.id.editTextLugar);
		distanciaHastaEdit = (EditText) findViewById(R.id.editTextDistanciaHasta);
		addPiezaImage = (ImageView) findViewById(R.id.imageAddPieza);
		observacionesEdit = (EditText) findViewById(R.id.EditTextObservaciones);
		fechaDesdeEdit=(EditText) findViewById(R.id.EditTextFechaDesde);
		// The end-date field starts empty even though fechaDesdeCalendar holds the current date.
		// Text appears only once updateFechaDesde runs.
		fechaDesdeEdit.setText("");
		totalEdit = (EditText) findViewById(R.id.editTextTotal);
		totalEdit.setText("");
		borrarFechaText = (TextView) findViewById(R.id.textViewborrarFecha);
		cancelarText = (TextView) findViewById(R.id.PulsacionCancelarSeguro);
		guardarText = (TextView) findViewById(R.id.PulsacionGuardarSeguro);


		borrarFechaText.setOnClickListener(new BorrarCampoListener(this));
		spinnerTipos.setOnItemSelectedListener(new PiezaSpinnerListener(this));


		// The save listener receives the code list so it can turn the selected spinner position
		// into a type code.
		guardarText.setOnClickListener(new InsertarMantenimientoListener(this, itemList));		
		cancelarText.setOnClickListener(new CancelarMantenimientoListener(this));
		addPiezaImage.setOnClickListener(new MostrarPiezasListener(this));

	}

	/**
	 * Public with a single View parameter, the signature Android needs for an android:onClick
	 * handler in a layout. Calendar months and DatePickerDialog months both count from zero, so
	 * the value is passed unchanged.
	 */
	public void chooseDateMantenimientos(View view) { 
		(new DatePickerDialog(this, fechaListener,
				fechaCalendar.get(Calendar.YEAR),
				fechaCalendar.get(Calendar.MONTH),
				fechaCalendar.get(Calendar.DAY_OF_MONTH))).show();
	};

	/**
	 * Opens the picker for the end date, starting from fechaDesdeCalendar, and sends the result to
	 * fechaDesdeListener.
	 */
	public void chooseDateMantenimientos2(View view) { 
		(new DatePickerDialog(this, fechaDesdeListener,
				fechaDesdeCalendar.get(Calendar.YEAR),
				fechaDesdeCalendar.get(Calendar.MONTH),
				fechaDesdeCalendar.get(Calendar.DAY_OF_MONTH))).show();
	};

}
