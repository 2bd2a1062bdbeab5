/*
 * Lets the user pick which vehicle a home screen widget shows, then fills that widget's
 * RemoteViews with the vehicle name, its monthly total and five click targets. onCreate reads the
 * widget id from the launching intent, opens the DAOs and starts billing setup. Depending on
 * AppUtils checks, it then lists vehicle names with one of two click listeners, shows a premium
 * dialog, or shows a dialog built from the no-connection layout. The click listeners receive this
 * activity and the widget id. setupWidget is static but reads the activity's vehicleDao, so it
 * needs the DAO that onCreate opens.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.Vehicle;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.FuelBrandDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.inappbilling.PurchaseFlowActivity;
import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListadoVehiculos extends PurchaseFlowActivity
{
	private EventRepository databaseHelper; // Conexion a la base de datos
	private FuelBrandDao fuelDbHelper;
	private ListView vehicleList;
	private Bundle extras;
	private int requestCode = 1;
	SharedPreferences preferences;
	/**
	 * Vehicles in the order listVehicles returns them; list row i shows the name of
	 * vehicles.get(i).
	 */
	List vehicles;
	VehicleDao vehicleDao;
	
	ActivityCallback callback = new VehicleListLicenseListener(this);
	
	/**
	 * Sends the given RemoteViews through AppWidgetManager as the full content of the widget with
	 * this id.
	 */
	static void updateWidget(Context context, RemoteViews views, int idWidget) 
	{
		// Instruct the widget manager to update the widget we have created
		AppWidgetManager.getInstance(context).updateAppWidget(idWidget, views);
	}

	// Configura los botones y textos del widget para el vehiculo elegido
	static void setupWidget(ListadoVehiculos activity, Context context, int idWidget, String vehicleName, String vehicleId)
	{
		// Both values come back as strings. A null total is shown as 0 further down, so a vehicle
		// with no total and a euro suffix reads 0€.
		String value = activity.vehicleDao.getMonthlyTotal(vehicleId);
		String suffix = activity.vehicleDao.getCurrencySymbol(vehicleId);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_demo);

		// Each button gets its own broadcast action and carries the widget id as an extra. All
		// four PendingIntents share request code idWidget, so only the differing actions keep them
		// apart. Extras do not count when Android matches PendingIntents, and FLAG_UPDATE_CURRENT
		// refreshes the extras of an existing match.
		Intent gasIntent = new Intent();
		gasIntent.setAction("boton_gasolina");
		gasIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idWidget);
		// Each updateWidget call sends the views as built so far; the last call, after the texts
		// and the start intent, sends the complete set.
		updateWidget(context, views, idWidget);
		views.setOnClickPendingIntent(R.id.buttonGasolina, PendingIntent.getBroadcast(context, idWidget, gasIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent maintenanceIntent = new Intent();
		maintenanceIntent.setAction("boton_mantenimiento");
		maintenanceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idWidget);
		updateWidget(context, views, idWidget);
		views.setOnClickPendingIntent(R.id.buttonMantenimiento, PendingIntent.getBroadcast(context, idWidget, maintenanceIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent receiptIntent = new Intent();
		receiptIntent.setAction("boton_recibo");
		receiptIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idWidget);
		updateWidget(context, views, idWidget);
		views.setOnClickPendingIntent(R.id.buttonRecibo, PendingIntent.getBroadcast(context, idWidget, receiptIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent otherIntent = new Intent();
		otherIntent.setAction("boton_otro");
		otherIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idWidget);
		updateWidget(context, views, idWidget);
		views.setOnClickPendingIntent(R.id.buttonOtro, PendingIntent.getBroadcast(context, idWidget, otherIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		views.setTextViewText(R.id.textView1, vehicleName);
		views.setTextViewText(R.id.textView2, (value == null ? "0" : value) + suffix);

		// Tapping the widget body opens StartScreen with the vehicle id. Action and data both
		// embed the id, so id 7 gives top_motor_id7. This makes each vehicle's PendingIntent
		// distinct even though all use request code 0. Otherwise FLAG_UPDATE_CURRENT would make
		// every widget share one intent holding the last vehicle id set.
		Intent startIntent = new Intent(context, StartScreen.class);
		startIntent.putExtra("id_vehic", vehicleId);
		startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startIntent.setAction("top_motor_id" + vehicleId);
		startIntent.setData(Uri.parse("top_motor_id" + vehicleId));
		views.setOnClickPendingIntent(R.id.RelativeLayout2, PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		updateWidget(context, views, idWidget);
	}

	/**
	 * Shown from onCreate when AppUtils is enabled but none of flags one, two or three is set.
	 * Accept goes to VehicleWidgetPopupAcceptListener and cancel goes to
	 * ListadosVehiculosFinishListener. Touching outside the dialog does not close it.
	 */
	public final void showPremiumDialog()
	{
		LayoutInflater inflater;
		AlertDialog.Builder popup;
		View alertLayout;
		TextView textView;
		
        inflater = LayoutInflater.from(this);
      	alertLayout = inflater.inflate(R.layout.texto_vehiculo_premium, null);
        popup = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        popup.setTitle(R.string.titulo_popup_vehiculo_premium);
        popup.setView(alertLayout);
     	
        // texto traducido
     	textView = (TextView) alertLayout.findViewById(R.id.textView1);
     	String texto = this.getResources().getString(R.string.boton_vehiculo_premium); 
     	// The resource text is rendered as HTML, so markup inside it is shown as formatting.
     	textView.setText(Html.fromHtml(texto));

     	final AlertDialog dialog = popup.create();
     	dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getResources().getString(R.string.boton_aceptar), new VehicleWidgetPopupAcceptListener(this));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getResources().getString(R.string.boton_cancelar), new ListadosVehiculosFinishListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The size is set after show so it applies to the displayed window: full width, with
		// height fitted to the content.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.texto_listado_vehiculos);

	    this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		extras = null;
		extras = getIntent().getExtras();
		// The launching intent must carry extras, or getExtras returns null and this line throws;
		// a missing id_widget key reads as 0.
		int idWidget = extras.getInt("id_widget");
		
		LayoutInflater inflater;
		AlertDialog.Builder popup;
		View alertLayout;			

		getActionBar().setTitle(AppUtils.makeTitleSpan(getResources().getString(R.string.action_bar_widget_listado_vehiculo), this));

		databaseHelper = new EventRepository(this);
		databaseHelper.openDatabase();
		fuelDbHelper = new FuelBrandDao(this);
		fuelDbHelper.open();
		
		vehicleDao = new VehicleDao(this);
		vehicleDao.open();
		
		// This one tracker instance is passed to whichever list click listener is installed below.
		EasyTracker tracker = EasyTracker.getInstance(this);
		
		// Billing setup starts before the list is built; its outcome goes to
		// VehicleListPurchaseListener.
		this.billingHelper.startSetup( new VehicleListPurchaseListener( this ) );
		
		// Flags one or three list vehicles with VehicleWidgetItemClickListener. Flag two lists
		// them with FirstVehicleWidgetItemClickListener. If none is set, the premium dialog opens
		// instead. When isEnabled is false, the no-connection dialog replaces the list.
		if(AppUtils.isEnabled())
		{
			if(AppUtils.isFlagOne() || AppUtils.isFlagThree())
			{
				this.vehicles = vehicleDao.listVehicles();

			       ArrayList<String> values = new ArrayList<String>();
			       for (Iterator iterator = this.vehicles.iterator(); iterator.hasNext();) 
			       {
			              Vehicle vehicle = (Vehicle) iterator.next();
			              values.add(vehicle.name);
			       }
			       
				vehicleList = (ListView) findViewById(R.id.listVehiculos);
				ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.estilo_list_view, values);
				vehicleList.setAdapter(arrayAdapter);
				vehicleList.setOnItemClickListener(new VehicleWidgetItemClickListener(this, tracker, idWidget));
			}
			else if(AppUtils.isFlagTwo())
			{
				// Same list as the branch above; only the click listener differs.
				this.vehicles = vehicleDao.listVehicles();

			       ArrayList<String> values = new ArrayList<String>();
			       for (Iterator iterator = this.vehicles.iterator(); iterator.hasNext();) 
			       {
			              Vehicle vehicle = (Vehicle) iterator.next();
			              values.add(vehicle.name);
			       }
			       
				vehicleList = (ListView) findViewById(R.id.listVehiculos);
				ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.estilo_list_view, values);
				vehicleList.setAdapter(arrayAdapter);
				vehicleList.setOnItemClickListener(new FirstVehicleWidgetItemClickListener(this, tracker, idWidget));
			}			
			else
			{
				showPremiumDialog();
			}
		}
		else
		{	
	       	inflater = LayoutInflater.from(this);
	       	alertLayout = inflater.inflate(R.layout.texto_app_sin_conexion, null);
	       	popup = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
	       	popup.setTitle(R.string.titulo_popup_sin_conexion);
	       	popup.setView(alertLayout);
	       	
	       	AlertDialog dialog = popup.create();
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_aceptar), new ListadosVehiculosDismissListener(this));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// The width comes from a string resource parsed as an integer, so that resource must
			// hold a whole number or parseInt throws NumberFormatException.
			dialog.getWindow().setLayout(Integer.parseInt(this.getResources().getString(R.string.dimen_popup_sin_conexion)), LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setGravity(Gravity.CENTER);		
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Adds no items of its own; only what the superclass adds appears.
		super.onCreateOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Starts true, so home and item 1 report the event as handled although they do nothing;
		// only ids outside home and 0 to 4 return false.
		boolean resultado = true;
		switch (item.getItemId())
		{
			case android.R.id.home: // Pulsado el boton de Home
				resultado = true;
				break;
			case 0:
				Toast.makeText(this, "Has pulsado el Item 1 del Action Bar", Toast.LENGTH_SHORT).show();
				resultado = true;
				break;
			case 1:
				break;
			case 2:
				Toast.makeText(this, "Has pulsado el Item 3 del Action Bar", Toast.LENGTH_SHORT).show();
				resultado = true;
				break;
			case 3:
				Toast.makeText(this, "Has pulsado el Item 4 del Action Bar", Toast.LENGTH_SHORT).show();
				resultado = true;
				break;
			case 4:
				Toast.makeText(this, "Has pulsado el Item 5 del Action Bar", Toast.LENGTH_SHORT).show();
				resultado = true;
				break;
			default:
				resultado = false;
				break;
		}
		return resultado;
	}
	
	@Override
	public void onStart() 
	{
	    super.onStart();
	    // Looks the tracker up on each call; the session begun here is ended by activityStop in
	    // onStop.
	    EasyTracker.getInstance(this).activityStart(this);
	}
	 
	@Override
	public void onStop() 
	{
		EasyTracker.getInstance(this).activityStop(this);
	    super.onStop();
	}

	
}
