/*
 * Loads an existing maintenance record and its linked event into an edit form, and hands every
 * later user action to listener objects built with this activity. onCreate opens the DAOs, reads
 * the maintenance id and event id from the intent extras, queries the maintenance row, event and
 * attached parts, then fills the inputs, type spinner, unit labels and one inflated row per part.
 * The listeners receive this activity, so the package-visible fields (inputs, calendars,
 * selectedParts, selectedType) are the state shared with them. showPartsDialog and
 * showNewPartDialog build the part-picking and part-creating dialogs, and buildPartHtml formats
 * each part row.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.Event;
import com.telratec.topmotor.data.model.Maintenance;
import com.telratec.topmotor.data.model.MaintenancePart;
import com.telratec.topmotor.data.model.Part;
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

public class FormularioEditarMantenimiento extends DistanceValidationActivity {
	/**
	 * Public, mutable and static, so one value of 10 is shared by every instance and any caller
	 * can change it.
	 */
	public static int maxItems = 10;

	/**
	 * Pushes the given RemoteViews to one widget id through AppWidgetManager, replacing that
	 * widget's current views.
	 */
	public static void updateWidget(Context context1, RemoteViews remoteViews, int widgetId) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context1);
		appWidgetManager.updateAppWidget(widgetId, remoteViews);
	}

	// Muestra en el campo de fecha la fecha seleccionada
	static void updateDateText(FormularioEditarMantenimiento mantenimiento) {
		// Uses the yyyy-MM-dd pattern, so month and day come out zero-padded; this is the same
		// shape onCreate later splits on "-".
		mantenimiento.dateInput.setText(mantenimiento.dateFormat.format(mantenimiento.calendar.getTime()));
	}

	// Muestra en el campo de fecha desde la fecha seleccionada
	static void updateDateFromText(FormularioEditarMantenimiento mantenimiento) {
		// Same formatting as updateDateText, but it reads calendarFrom and writes the next-date
		// field, so the two dates stay independent.
		mantenimiento.dateFromInput.setText(mantenimiento.dateFormat.format(mantenimiento.calendarFrom.getTime()));
	}

	private TextView cancelView;
	private TextView saveView;
	private ImageView addPartButton;

	private TextView currencyLabel;
	private TextView vehicleNameLabel;
	private TextView unitLabel;
	private TextView unitLabel2;
	private TextView deleteDateButton;

	/**
	 * Alias for this, used as the Context when building the spinner adapter and the inflater in
	 * onCreate.
	 */
	Activity activity;
	/**
	 * Reset to 0 in onCreate; the spinner listener is given this activity, so it has access to
	 * this field.
	 */
	int selectedType;
	/**
	 * Event date parts parsed from text, with the month kept 1-based as written;
	 * chooseDateMantenimientos subtracts 1 before handing it to Calendar.
	 */
	private int dateYear;
	private int dateMonth;
	private int dateDay;
	/**
	 * These stay 0 when the maintenance has no next date, and chooseDateMantenimientos2 treats
	 * fromYear 0 as "no date chosen".
	 */
	private int fromYear;
	private int fromMonth;
	private int fromDay;

	EditText nameInput;
	EditText placeInput;
	EditText distanceInput;
	EditText distanceToInput;
	EditText dateInput;
	EditText notesInput;
	EditText dateFromInput;
	EditText totalInput;

	Spinner typeSpinner;
	VehicleDao settings;
	private ReceiptEventDao extra;
	private ConfigDao selection;

	@SuppressWarnings("unused")
	private TreeMap unusedMap = new TreeMap();

    /**
     * Filled from getUnitSymbols; onCreate and the part rows read its "moneda" and "unidadMedida"
     * entries.
     */
    HashMap settingsMap;
    String vehicleId;
    MaintenanceDao maintenanceRepo;
	PartDao partRepo;
	ListView partsList;

	List parts;
	/**
	 * The empty list only lasts until onCreate replaces it with the stored parts; showPartsDialog
	 * reads it to exclude parts already attached.
	 */
	ArrayList selectedParts = new ArrayList();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Calendar calendar = Calendar.getInstance();
	Calendar calendarFrom = Calendar.getInstance();

	SharedPreferences preferences;
	String name;

	// Obtenemos la fecha seleccionada en el datepicker
	DatePickerDialog.OnDateSetListener dateListener = new FechaSeleccionadaListener(this);

	DatePickerDialog.OnDateSetListener dateFromListener = new FechaProximaListener(this);


	// Función principal para elegir la fecha
	public void chooseDateMantenimientos(View v) {
		// Calendar months are 0-based, hence dateMonth - 1: a stored month of 3 becomes MONTH 2.
		// Reading the fields back lets a lenient Calendar normalise out-of-range values, such as a
		// day 31 in a 30-day month, before the picker opens.
		Calendar datePick = Calendar.getInstance();

		datePick.set(dateYear, dateMonth - 1, dateDay);

		int dayYearSel = datePick.get(Calendar.DAY_OF_MONTH);
		int monthYearSel = datePick.get(Calendar.MONTH);
		int yearYearSel = datePick.get(Calendar.YEAR);

		// Abrimos el datepicker
		new DatePickerDialog(FormularioEditarMantenimiento.this, dateListener, yearYearSel, monthYearSel, dayYearSel).show();
	}


	public void chooseDateMantenimientos2(View v) {
		Calendar cal13 = Calendar.getInstance();
		// With no next date stored, the picker opens on today; otherwise it opens on the stored
		// date, using the same 1-based to 0-based month shift.
		if(fromYear==0){
			new DatePickerDialog(FormularioEditarMantenimiento.this, dateFromListener, cal13.get(Calendar.YEAR), cal13
					.get(Calendar.MONTH), cal13.get(Calendar.DAY_OF_MONTH)).show();
		}else{
			cal13.set(fromYear, fromMonth - 1, fromDay);
			int daywork = cal13.get(Calendar.DAY_OF_MONTH);
			int monthwork = cal13.get(Calendar.MONTH);
			int yearwork = cal13.get(Calendar.YEAR);
			new DatePickerDialog(FormularioEditarMantenimiento.this, dateFromListener, yearwork, monthwork, daywork).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.texto_editar_mantenimiento);

		// Obtenemos la clase para abrir la base de datos
		activity = this;
		// Each DAO is opened before it is used; the raw queries below go through the DAOs'
		// database handles.
		database = new EventRepository(FormularioEditarMantenimiento.this);
		database.openDatabase();
	
		settings = new VehicleDao(FormularioEditarMantenimiento.this);
		settings.open();
		
		selection = new ConfigDao(FormularioEditarMantenimiento.this);
		selection.open();
		
		extra = new ReceiptEventDao(FormularioEditarMantenimiento.this);
		extra.open();

		maintenanceRepo = new MaintenanceDao(FormularioEditarMantenimiento.this);
		maintenanceRepo.open();

		partRepo = new PartDao(FormularioEditarMantenimiento.this);
		partRepo.open();

		
		preferences = PreferenceManager.getDefaultSharedPreferences(FormularioEditarMantenimiento.this);

		settingsMap = settings.getUnitSymbols();
		// The vehicle currently selected elsewhere is read from config keys, not from the intent.
		vehicleId = selection.getValue("vehiculo_selected_id");
		String vehicleName = selection.getValue("vehiculo_selected_name");

		//Recupero el id del mantenimiento
		Bundle parametros = this.getIntent().getExtras();
		// The intent must carry extras; if getExtras returns null, this getString call throws
		// NullPointerException.
		String idMantenimiento = parametros.getString("variable_id_mantenimiento");
		String idMantenimientoEvento = parametros.getString("variable_id_mantenimiento_evento");

		// Obtenemos el mantenimiento en cuestión
		String query = "select m.* from mantenimientos m where m._id=?";
		Cursor cursor = maintenanceRepo.database.rawQuery(query, new String[] { idMantenimiento });
		cursor.moveToFirst();
		Maintenance maintenance;
		// When no row matches, maintenance stays null, and the code below reads its fields without
		// a check, so an existing id is a precondition.
		if (!cursor.isAfterLast()) {
			maintenance = new Maintenance();
			maintenance.id = cursor.getInt(0);
			maintenance.type = cursor.getString(1);
			maintenance.place = cursor.getString(2);
			maintenance.dateUntil = cursor.getString(3);
			maintenance.distanceUntil = cursor.getString(4);
		} else {
			maintenance = null;
		}
		cursor.close();
		
		// Obtenemos el evento en cuestión
		Event event = database.getEvent(idMantenimientoEvento);

		selectedParts = maintenanceRepo.getPartsForMaintenance(idMantenimiento);

		// Spinner labels and the codes below are parallel lists: label position i stands for code
		// i, and the save listener gets the code list to map the selection back.
		String[] typesName = { getResources().getString(R.string.spinner_reparacion),
				getResources().getString(R.string.spinner_revision),
				getResources().getString(R.string.spinner_revision_oficial),
				getResources().getString(R.string.spinner_inspeccion), getResources().getString(R.string.spinner_mejoras),
				getResources().getString(R.string.spinner_otros) };
		ArrayList arrayListType = new ArrayList();

		arrayListType.add("R");
		arrayListType.add("RV");
		arrayListType.add("RO");
		arrayListType.add("IT");
		arrayListType.add("M");
		arrayListType.add("O");

		vehicleNameLabel = (TextView) findViewById(R.id.editTextNombreVehiculo);
		vehicleNameLabel.setText(vehicleName);

		selectedType = 0;

		// Cargamos el tipo, dentro de nuestro array de tipos
		int typePosition = 0;

		// Y posicionamos el spinner en el valor de dicho tipo
		if (maintenance.type.equals("R")) {
			typePosition = 0;
		} else if (maintenance.type.equals("RV")) {
			typePosition = 1;
		} else if (maintenance.type.equals("RO")) {
			typePosition = 2;
		} else if (maintenance.type.equals("IT")) {
			typePosition = 3;
		} else if (maintenance.type.equals("M")) {
			typePosition = 4;
		} else if (maintenance.type.equals("O")) {
			typePosition = 5;
		}

		typeSpinner = (Spinner) findViewById(R.id.spinnerTipos);
		ArrayAdapter maintenanceSpinnerAdapter = new ArrayAdapter(activity, R.layout.spinner_row_mantenimientos, typesName);
		typeSpinner.setAdapter(maintenanceSpinnerAdapter);
		typeSpinner.setSelection(typePosition);

		currencyLabel = (TextView) findViewById(R.id.textViewEuro);
		currencyLabel.setText((CharSequence) settingsMap.get("moneda"));
		unitLabel = (TextView) findViewById(R.id.textViewUnidadMedida);
		unitLabel.setText((CharSequence) settingsMap.get("unidadMedida"));
		unitLabel2 = (TextView) findViewById(R.id.textViewUnidadMedida2);
		unitLabel2.setText((CharSequence) settingsMap.get("unidadMedida"));

		addPartButton = (ImageView) findViewById(R.id.imageAddPieza);
		nameInput = (EditText) findViewById(R.id.editTextNombre);
		nameInput.setText(event.title);
		placeInput = (EditText) findViewById(R.id.editTextLugar);
		placeInput.setText(maintenance.place);
		distanceInput = (EditText) findViewById(R.id.editTextDistancia);
		distanceInput.setText(String.valueOf(event.distance));
		distanceToInput = (EditText) findViewById(R.id.editTextDistanciaHasta);
		distanceToInput.setText(maintenance.distanceUntil);
		dateInput = (EditText) findViewById(R.id.editTextFecha);
		dateInput.setText(event.date);
		// Expects event.date as three numeric parts joined by "-"; fewer parts throw
		// ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
		String date[] = event.date.split("-");
		dateYear = Integer.parseInt(date[0]);
		dateMonth = Integer.parseInt(date[1]);
		dateDay = Integer.parseInt(date[2]);
		notesInput = (EditText) findViewById(R.id.EditTextObservaciones);
		notesInput.setText(event.notes);
		dateFromInput = (EditText) findViewById(R.id.EditTextFechaDesde);
		// An empty dateUntil leaves the next-date field blank and fromYear at 0. A null dateUntil
		// would throw here.
		if(!maintenance.dateUntil.equals("")){
			dateFromInput.setText(maintenance.dateUntil);
			String dateFrom[] = maintenance.dateUntil.split("-");
			fromYear = Integer.parseInt(dateFrom[0]);
			fromMonth = Integer.parseInt(dateFrom[1]);
			fromDay = Integer.parseInt(dateFrom[2]);			
		}

		totalInput = (EditText) findViewById(R.id.editTextTotal);

        // String.valueOf never returns null, so the test comes down to the text being neither ""
        // nor "0.0". For example, an amount printed as 0.0 leaves the field empty, while 12.5
        // shows "12.5".
        if(String.valueOf(event.amount)!=null && !"".equals(String.valueOf(event.amount)) && !"0.0".equals(String.valueOf(event.amount))){
			totalInput.setText(String.valueOf(event.amount));
		}else{
			totalInput.setText("");
		}

		deleteDateButton = (TextView) findViewById(R.id.textViewborrarFecha);
		cancelView = (TextView) findViewById(R.id.PulsacionCancelarSeguro);
		saveView = (TextView) findViewById(R.id.PulsacionGuardarSeguro);


		LinearLayout layoutListadoPiezas = (LinearLayout) activity.findViewById(R.id.layoutListadoPiezas);
		final LayoutInflater inflater = LayoutInflater.from(activity);

		// With no parts attached, a single placeholder row is shown instead of part rows.
		if(selectedParts.size()==0){
		
			View item = inflater.inflate(R.layout.no_hay_piezas_mantenimientos_agregada, null);
			layoutListadoPiezas.addView(item);
			
		}else{
				
		
				Iterator it = selectedParts.iterator();
				while (it.hasNext()) {
	
					MaintenancePart maintenancePart = (MaintenancePart) it.next();
	
					String partId = String.valueOf(maintenancePart.id);
					// The same id fills both parameters, p._id and pm.pieza_id, so
					// maintenancePart.id is used as a part id, and only the first matching row is
					// mapped.
					String partQuery = "select p.* from piezas p,pieza_mantenimiento pm  where p._id=? and pm.pieza_id=?";
					Cursor partCursor = partRepo.database.rawQuery(partQuery, new String[] { partId, partId });
					partCursor.moveToFirst();
					Part part;
					// No match leaves part null, and part.name is read below without a check.
					if (!partCursor.isAfterLast()) {
						part = PartDao.fromCursor(partCursor);
					} else {
						part = null;
					}
					partCursor.close();
	    			
	    			final View item = inflater.inflate(R.layout.item_pieza_mantenimiento, null);
	    			
	    			TextView textView = (TextView) item.findViewById(R.id.textViewPieza);
					ImageView imageView = (ImageView) item.findViewById(R.id.imageViewBorrarPieza);

					textView.setText(Html.fromHtml(buildPartHtml(part.name, maintenancePart.quantity,
							maintenancePart.totalPrice, (String) settingsMap.get("moneda"), maintenancePart.notes)));

					layoutListadoPiezas.addView(item);

	                // The row's text view, its part and its link record are passed so that the
	                // listener can work on this row alone.
	                textView.setOnClickListener(new EditarPiezaMantenimientoListener(this, part, maintenancePart, textView));


					// The delete listener gets the container, this row and the inflater, which it
					// needs to remove the row or add the placeholder back.
					imageView.setOnClickListener(new EliminarPiezaMantenimientoListener(this, layoutListadoPiezas, item, inflater));
		       
				}
							
		}
			
		
		// Si es necesario refrescamos el diseño
		layoutListadoPiezas.refreshDrawableState();

		deleteDateButton.setOnClickListener(new LimpiarCampoListener(this));
		typeSpinner.setOnItemSelectedListener(new ItemSeleccionadoListener(this));
		// The save listener receives the type codes, the loaded event and both ids, so it can
		// write back to the same maintenance and event records.
		saveView.setOnClickListener(new GuardarMantenimientoListener(this,arrayListType,event,idMantenimientoEvento,idMantenimiento));
		cancelView.setOnClickListener(new CerrarMantenimientoListener(this));
		addPartButton.setOnClickListener(new RecargarPiezasListener(this));
		
	}

	public final void showPartsDialog() {
		// Creates and opens a new PartDao, replacing the one opened in onCreate, before querying
		// the available parts.
		partRepo = new PartDao(FormularioEditarMantenimiento.this);
		partRepo.open();

		// Layout personalizado para el alert dialog.
		LayoutInflater inflater = (LayoutInflater) FormularioEditarMantenimiento.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.listado_piezas_formulario, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(FormularioEditarMantenimiento.this, R.style.AlertDialogCustom);
		// Establecemos el título
		builder.setTitle(R.string.titulo_mensaje_listado_pieza);
		// Establecemos la vista
		builder.setView(layout);

		// Cargamos las piezas seleccionadas a la más no tener repetidos.
		String selectedNames = "";
		Iterator it = selectedParts.iterator();
		while (it.hasNext()) {
			MaintenancePart maintenancePart = (MaintenancePart) it.next();

			if (!"".equals(selectedNames)) {
				selectedNames += ",";
			}

			selectedNames = selectedNames + maintenancePart.id;
		}

		// Obtenemos las piezas disponibles.
		parts = partRepo.getAvailableParts(selectedNames);

		// Parallel to parts: list position i shows parts.get(i).name, so a checked position maps
		// back to the Part at the same index.
		ArrayList arrayList = new ArrayList();

		Iterator i = parts.iterator();
		while (i.hasNext()) {
			Part part = (Part) i.next();
			arrayList.add(part.name);
		}

		partsList = (ListView) layout.findViewById(R.id.listPieza);
		ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, arrayList);
		partsList.setAdapter(arrayAdapter);

		// Añadimos el listener crear nueva pieza y lo asociamos con una acción.
		builder.setPositiveButton(R.string.boton_nueva_pieza, new ConfirmarDialogoListener(this)).setNeutralButton(R.string.boton_guardar,
				new PiezasSeleccionadasListener(this, arrayList));

		// Mostramos el AlertDialog
		builder.show();
		// Set after show; the emptyView from the same layout appears whenever the adapter has no
		// items.
		partsList.setEmptyView(layout.findViewById(R.id.emptyView));
	}

	public final void showNewPartDialog() {
		LayoutInflater inflater = LayoutInflater.from(FormularioEditarMantenimiento.this);
		View dialoglayout = inflater.inflate(R.layout.texto_popup_insertar_pieza, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(FormularioEditarMantenimiento.this, R.style.AlertDialogCustom);
		// Establecemos el título
		builder.setTitle(R.string.titulo_pieza_insertada);
		// Establecemos el layout.
		builder.setView(dialoglayout);

		EditText nombre = (EditText) dialoglayout.findViewById(R.id.editTextPopupNombre);
		nombre.setTextColor(Color.BLACK);
		nombre.setHint(R.string.unidades_hint_nombre);

		// The positive button carries the cancel label, and the neutral button saves using the
		// name field passed in.
		builder.setPositiveButton(R.string.boton_cancelar, new ActualizarPiezasListener(this)).setNeutralButton(R.string.boton_guardar, new InsertarPiezaDialogListener(this, nombre));

		// Obtenemos el AlertDialog .
		AlertDialog dialog = builder.create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		// Mosramos el AlertDialog .
		dialog.show();
	}

	/**
	 * Builds the HTML for one part row. For example, ("Filter", "2", "15", "€", "") gives "2 x
	 * <b>Filter</b>:15€<br>", and a non-empty extra is added after the <br>. A null or empty price
	 * drops the ":price currency" part, and every result ends with a line break.
	 */
	static String buildPartHtml(String name, String number, String price, String currency, String extra) {
		StringBuilder stringBuilder1 = new StringBuilder();
		stringBuilder1.append(number).append(" x <b>").append(name).append("</b>");
		if(price!=null && !"".equals(price)){
		stringBuilder1.append(":").append(price).append(currency);
		}else{
			stringBuilder1.append("").append("");
		}
		if (extra != null && !"".equals(extra)) {
			stringBuilder1.append("<br>").append(extra);
		} else {
			stringBuilder1.append("<br>");
		}
		return stringBuilder1.toString();
	}
}
