package com.telratec.topmotor.activities;

import net.simonvt.menudrawer.MenuDrawer;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.ads.AdView;
import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.data.model.Vehicle;
import com.telratec.topmotor.utilities.ActivityCallback;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Main screen. It shows a vehicle pager when the vehicle list is non-empty, otherwise an
 * empty-state layout with an add-vehicle shortcut.
 */
public class MainActivity extends MenuDrawerActivity implements ActionBar.TabListener{

	View rootView;
	private VehicleDao database;
	List<HashMap<String, String>> vehicles;
	MainVehiclePagerAdapter vehiclePagerAdapter;
	ViewPager pager;
	SharedPreferences preferences;
	ConfigDao databaseUpdater;
	Fragment currentFragment;
	private Bundle extras;

	/**
	 * Every startActivityForResult call here uses this value. onActivityResult only acts on
	 * returns carrying it, then tells screens apart by resultCode alone.
	 */
	int requestCode = 1;
	private AdView adView;

	ActivityCallback activityListener = new MainInventoryListener (this);

	/**
	 * Shows the dialog to notify the user that premium actions are disabled.
	 */
	private void showPremiumDialog(){

		View mView = LayoutInflater.from(this).inflate(R.layout.texto_vehiculo_premium, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

		builder.setTitle(R.string.titulo_popup_vehiculo_premium);

		builder.setView(mView);

		TextView textView = (TextView) mView.findViewById(R.id.textView1);

		String content = getResources().getString(R.string.boton_vehiculo_premium);
		textView.setText(Html.fromHtml(content));

		final AlertDialog dialog = builder.create();

		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_aceptar),
				new MainPurchaseDialogListener (this));

		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,getResources().getString(R.string.boton_cancelar), 
				new MainNoOpDialogListener (this));

		dialog.show();

		// Sized after show().
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Shows the dialog to notify the user that the app requires an Internet connection.
	 */
	private void showNoConnectionDialog(){

		View mView = LayoutInflater.from(this).inflate(R.layout.texto_app_sin_conexion, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

		builder.setTitle(R.string.titulo_popup_sin_conexion);

		builder.setView(mView);

		final AlertDialog dialog = builder.create();

		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_aceptar),
				new MainCancelDialogListener (this));

		dialog.show();

		// The resource must hold a plain integer in pixels, or parseInt throws
		// NumberFormatException. As a resource it can vary by configuration qualifier.
		int width = Integer.parseInt(getResources().getString(R.string.dimen_popup_sin_conexion));

		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
	}	

	/**
	 * Opens the activity with a list of the refuelings for the selected car.
	 * @param view Reference to the activity view.
	 */
	public void listadoGasolina (View view) {

		// Rule shared by all four listado methods: without a connection only the dialog shows.
		// Premium or paid always opens the list. Otherwise only the first pager page (or no pager
		// at all) opens it, and later pages get the premium dialog.
		EasyTracker tracker = EasyTracker.getInstance(this);

		// Comprueba que exista conexion a internet.
		if (AppUtils.isEnabled()){

			// Comprueba que la app sea premium y, si el lista el vehiculo seleccionado corresponde a uno distinto
			// al primero, detiene la ejecucion y muestra un dialog explicando por la cual no puede ejecutarse.
			if (AppUtils.isFlagOne() || AppUtils.isFlagThree()){

				// Activity is premium or paid. Proceed.
				tracker.send(
						MapBuilder.createEvent("Vehiculo",
								"listado",    
						"Repostajes pago", null).build());

				// Opens activity for the expenses.
				Intent intent = new Intent(this, ListadosActivity.class);
				// idTab values used by the listado methods: "0" refuelings, "1" reparations, "2"
				// insurance, "3" other expenses. Keep them in step with ListadosActivity's tabs.
				intent.putExtra("idTab", "0");
				startActivityForResult(intent, requestCode);	

				// Activity is not premium.
			} else {
				// Initially checks if the click was done on the first vehicle.
				if (pager != null && pager.getCurrentItem() > 0){

					tracker.send(
							MapBuilder.createEvent("Vehiculo",
									"listado",    
							"Repostajes no premium", null).build());

					// Warns the user the button is blocked by premium.
					showPremiumDialog();				
				} else {

					tracker.send(
							MapBuilder.createEvent("Vehiculo",
									"listado",    
							"Repostajes", null).build());

					Intent intent = new Intent(this, ListadosActivity.class);
					intent.putExtra("idTab", "0");
					startActivityForResult(intent, requestCode);	
				}
			}


		} else {
			showNoConnectionDialog();
		}
	}

	/**
	 * Opens the activity with a list of the other expenses for the selected car.
	 * @param view Reference to the activity view.
	 */
	public void listadoOtros (View view) {

		EasyTracker tracker = EasyTracker.getInstance(this);

		// Comprueba que exista conexion a internet.
		if (AppUtils.isEnabled()){

			// Comprueba que la app sea premium y, si el lista el vehiculo seleccionado corresponde a uno distinto
			// al primero, detiene la ejecucion y muestra un dialog explicando por la cual no puede ejecutarse.
			if (AppUtils.isFlagOne() || AppUtils.isFlagThree()){

				// Activity is premium or paid. Proceed.
				tracker.send(
						MapBuilder.createEvent("Vehiculo",
								"listado",    
						"Otros eventos pago", null).build());

				// Opens activity for the expenses.
				Intent intent = new Intent(this, ListadosActivity.class);
				intent.putExtra("idTab", "3");
				startActivityForResult(intent, requestCode);	

				// Activity is not premium.
			} else {
				// Initially checks if the click was done on the first vehicle.
				if (pager != null && pager.getCurrentItem() > 0){

					tracker.send(
							MapBuilder.createEvent("Vehiculo",
									"listado",    
							"Otros eventos no premium", null).build());

					// Warns the user the button is blocked by premium.
					showPremiumDialog();

				} else {

					tracker.send(
							MapBuilder.createEvent("Vehiculo",
									"listado",    
							"Otros eventos", null).build());

					Intent intent = new Intent(this, ListadosActivity.class);
					intent.putExtra("idTab", "3");
					startActivityForResult(intent, requestCode);				
				}
			}

		} else {
			showNoConnectionDialog();
		}
	}

	/**
	 * Opens the activity with a list of the reparations for the selected car.
	 * @param view Reference to the activity view.
	 */
	public void listadoReparaciones (View view) {

		EasyTracker tracker = EasyTracker.getInstance(this);

		// Comprueba que exista conexion a internet.
		if (AppUtils.isEnabled()){

			// Comprueba que la app sea premium y, si el lista el vehiculo seleccionado corresponde a uno distinto
			// al primero, detiene la ejecucion y muestra un dialog explicando por la cual no puede ejecutarse.
			if (AppUtils.isFlagOne() || AppUtils.isFlagThree()){

				// Activity is premium or paid. Proceed.
				tracker.send(
						MapBuilder.createEvent("Vehiculo",
								"listado",    
						"Reparaciones pago", null).build());

				// Opens activity for the expenses.
				Intent intent = new Intent(this, ListadosActivity.class);
				intent.putExtra("idTab", "1");
				startActivityForResult(intent, requestCode);	

				// Activity is not premium.
			} else {
				// Initially checks if the click was done on the first vehicle.
				if (pager != null && pager.getCurrentItem() > 0){

					tracker.send(
							MapBuilder.createEvent("Vehiculo",
									"listado",    
							"Reparaciones no premium", null).build());

					// Warns the user the button is blocked by premium.
					showPremiumDialog();

				} else {

					tracker.send(
							MapBuilder.createEvent("Vehiculo",
									"listado",    
							"Reparaciones", null).build());
					Intent intent = new Intent(this, ListadosActivity.class);
					intent.putExtra("idTab", "1");
					startActivityForResult(intent, requestCode);
				}
			}

		} else {
			showNoConnectionDialog();
		}
	}

	/**
	 * Opens the activity with a list of the insurance payments for the selected car.
	 * @param view Reference to the activity view.
	 */
	public void listadoSeguros (View view) {

		EasyTracker tracker = EasyTracker.getInstance(this);

		// Comprueba que exista conexion a internet.
		if (AppUtils.isEnabled()){

			// Comprueba que la app sea premium y, si el lista el vehiculo seleccionado corresponde a uno distinto
			// al primero, detiene la ejecucion y muestra un dialog explicando por la cual no puede ejecutarse.
			if (AppUtils.isFlagOne() || AppUtils.isFlagThree()){

				// Activity is premium or paid. Proceed.
				tracker.send(
						MapBuilder.createEvent("Vehiculo",
								"listado",    
						"Recibos pago", null).build());

				// Opens activity for the expenses.
				Intent intent = new Intent(this, ListadosActivity.class);
				intent.putExtra("idTab", "2");
				startActivityForResult(intent, requestCode);	

				// Activity is not premium.
			} else {

				// Initially checks if the click was done on the first vehicle.
				if (pager != null && pager.getCurrentItem() > 0){

					tracker.send(
							MapBuilder.createEvent("Vehiculo",
									"listado",    
							"Recibos no premium", null).build());

					// Warns the user the button is blocked by premium.
					showPremiumDialog();

				} else {						

					tracker.send(
							MapBuilder.createEvent("Vehiculo",
									"listado",    
							"Recibos", null).build());
					Intent intent = new Intent(this, ListadosActivity.class);
					intent.putExtra("idTab", "2");
					startActivityForResult(intent, requestCode);
				}
			}

		} else {
			showNoConnectionDialog();
		}
	}

	/**
	 * Called when another activity returns a result.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data); 

		database.open();
		databaseUpdater.open();

		// Called when we come from the vehicle creation.
		if(reqCode == requestCode && resultCode==4){
			// The vehicle list and pager are built only in onCreate, so recreate() is what brings
			// the change on screen.
			Toast.makeText(this, R.string.mensaje_vehiculo_insertado, Toast.LENGTH_SHORT).show();

			// Reload activity.
			recreate();  
		}

		if(reqCode == requestCode && resultCode==8){
			// Same reload path as result 4, with its own message.
			Toast.makeText(this, "Marca desactivada", Toast.LENGTH_SHORT).show();

			// Reload activity.
			recreate(); 
		}

		if(reqCode == requestCode && (resultCode==13 || resultCode == 17)){

			// recreate() reuses getIntent(). The notification extras are dropped first, or
			// onCreate would reopen the notified section and reselect that vehicle.
			if (extras != null){

				// Remove vehicle id and tab.
				getIntent().removeExtra("idVehiculo");
				getIntent().removeExtra("tabNotificacion");
			}

			// Reload activity.
			recreate();
		}

		// Closes this activity.
		if(reqCode == requestCode && resultCode==18){
			// Result 18 closes this screen as well. Notificaciones.onBackPressed returns this
			// code.
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Lets the menu drawer handle the back key in drawer states 8 and 4.
		final int drawerState = menuDrawer.getDrawerState();
		if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
			menuDrawer.closeMenu();
			return;
		}

		super.onBackPressed();
	}

	/**
	 * This method is called when the activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Inflates the main view.
		setContentView (R.layout.listados);

		super.initMenuDrawerDefault(savedInstanceState, this);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Obtiene informacion enviada por intent.
		extras = null;
		// extras is kept only when the intent carries both idVehiculo and tabNotificacion.
		if(getIntent() != null &&  getIntent().getExtras() != null && 
				getIntent().getExtras().getString("idVehiculo")!= null && 
				getIntent().getExtras().getString("tabNotificacion")!= null){

			extras = getIntent().getExtras();
		}

		// Sets the title.
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(AppUtils.makeTitleSpan(getResources().getString(R.string.app_name), this));

		// Opens the database for the vehicles.
		database = new VehicleDao(this);
		database.open();

		// Opens the database for the configuration (selectd vehicle).
		databaseUpdater = new ConfigDao(this);
		databaseUpdater.open();

		// Gets the vehicles.
		vehicles = database.listVehicleNames();

		if (extras != null){
			String vehicleId = extras.getString("idVehiculo");
			String vehicleTab = extras.getString("tabNotificacion");

			if ("M".equals(vehicleTab)){
				// Open maintenance section.
				listadoReparaciones(rootView);
			} else if ("I".equals(vehicleTab) || "S".equals(vehicleTab)){
				// Open insurances section
				listadoSeguros(rootView);
			}

			Vehicle vehicle = database.getVehicle(vehicleId);

			databaseUpdater.setSelectedVehicle(vehicleId, vehicle.name);

			// Remove vehicle id and tab.
			getIntent().removeExtra("idVehiculo");
			// A later recreate() reuses this intent. Without these removals it would repeat the
			// jump to the section.
			getIntent().removeExtra("tabNotificacion");
		}

		// Checks the vehicles number.
		if (vehicles.size()>0){

			extras = getIntent().getExtras();

			// Creates and inflates the view.
			vehiclePagerAdapter = new MainVehiclePagerAdapter (this, getSupportFragmentManager());

			pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(vehiclePagerAdapter);

			if(extras!=null) {
				// With no match, or without this extra, the pager stays on page 0 and the selected
				// vehicle in ConfigDao is left unchanged.
				String vehicleId = extras.getString("id_vehiculo");

				// There is no break, so if several entries share the id the last one wins. Entries
				// are maps read by the "id" and "nombre" keys.
				for(int i=0; i<vehicles.size(); i++){
					if(((String) ((HashMap) vehicles.get(i)).get("id")).equals(vehicleId)){
						pager.setCurrentItem(i);	

						databaseUpdater.setSelectedVehicle(vehicleId, (String) ((HashMap) vehicles.get(i)).get("nombre"));
					}
				}
			}

			if (extras==null){
				// With no extras the pager starts on page 0, so that vehicle is recorded as
				// selected to match.
				databaseUpdater.setSelectedVehicle ((String) ((HashMap) vehicles.get(0)).get("id"), (String) ((HashMap) vehicles.get(0)).get("nombre"));
			}

			pager.setOnPageChangeListener(new MainVehiclePageChangeListener (this));

			// In case the database has no vehicles records.
		} else {

			// Empty-state layout. The ad view is looked up only in this branch.
			menuDrawer.setContentView(R.layout.no_hay_vehiculos);

			// Add click listener to the views.
			TextView vehicleLayout = (TextView) findViewById(R.id.textNoHayVehiculo);
			ImageView vehicleImage = (ImageView) findViewById(R.id.imagenNoHayVehiculo);

			TextView subtitleText = (TextView) findViewById(R.id.textView2);
			String content = getResources().getString(R.string.guia_crear_vehiculo_subtitulo);
			subtitleText.setText(Html.fromHtml(content));

			// Tries to initialize the ad view.
			adView = (AdView) findViewById(R.id.adView);

			if (AppUtils.isAnyFlagSet()){
				// GONE rather than INVISIBLE, so the banner also gives up its space.
				adView.setVisibility(View.GONE);
			}

			// Add click listeners to the views.
			vehicleLayout.setOnClickListener(new MainAddVehicleClickListener (this));
			vehicleImage.setOnClickListener(new MainAddVehicleButtonListener (this));
		}

		// Setup billing helper.
		billingHelper.startSetup(new MainSetupListener (this));
	}		

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuItem item;

		// Item id 1 is the add-vehicle action handled in onOptionsItemSelected.
		item = menu.add(0,1,1,R.string.nuevo);
		item.setIcon(R.drawable.cruz);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Recibe la ID del Action Bar que hemos clickeado.
		switch (item.getItemId()) {

		case 0:
			Toast.makeText(this, "Has pulsado el Item 1 del Action Bar" , Toast.LENGTH_SHORT).show();  
			break;

		// Add vehicle. Non-premium users may add only from the first page. Without a connection
		// the form still opens from the first page, while later pages show the connection dialog.
		// A saved vehicle returns as result 4.
		case 1:
			// Caso especial que lleva a mostrar un mensaje.
			if (AppUtils.isEnabled()){

				// Comprueba que la app sea premium.
				if (AppUtils.isFlagOne() || AppUtils.isFlagThree()){

					if (pager == null || pager.getCurrentItem() <= 0){
						startActivityForResult(new Intent(this, FormularioVehiculo.class), requestCode);
					} else {
						startActivityForResult(new Intent(this, FormularioVehiculo.class), requestCode);
					}

					// Activity is not premium.
				} else {

					// Initially checks if the click was done on the first vehicle.
					if (pager != null && pager.getCurrentItem() > 0){

						showPremiumDialog();

					} else {

						startActivityForResult(new Intent(this, FormularioVehiculo.class), requestCode);
					}
				}

				// Activity has no internet connection.
			} else {

				// Initially checks if the click was done on the first vehicle.
				if (pager != null && pager.getCurrentItem() > 0){

					showNoConnectionDialog();			

				} else {

					startActivityForResult(new Intent(this, FormularioVehiculo.class), requestCode);			
				}
			}
			break;

		case 2:
		case 3:
			Toast.makeText(this, "Has pulsado el Item 3 del Action Bar" , Toast.LENGTH_SHORT).show();
			break;

		case android.R.id.home:
			menuDrawer.toggleMenu();
			break;
		case 4:
			Toast.makeText(this, "Has pulsado el Item 4 del Action Bar" , Toast.LENGTH_SHORT).show();
			break;
		default:
			// Unknown ids return false so default handling still runs.
			return false;
		}

		return true;
	}

	/**
	 * Requires pager, which is set only when at least one vehicle exists.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// When the given tab is selected, switch to the corresponding page in
		// the ViewPager.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker tracker = EasyTracker.getInstance(this);

		tracker.activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker tracker = EasyTracker.getInstance(this);

		tracker.activityStop(this);

		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK){

			// An open menu drawer takes the back key first: onBackPressed closes it.
			final int drawerState = menuDrawer.getDrawerState();
			if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
				onBackPressed();
				return true;
			}

			// Checks whether the user should be asked to rate the app before leaving.
			String value = preferences.getString("recordar_valoracion", null);

			// An unset preference counts as "S", so the rating dialog keeps appearing until the
			// preference holds another value.
			if (value == null || value.equals("S")){

				EasyTracker tracker = EasyTracker.getInstance(this);

				View mView = LayoutInflater.from(this).inflate(R.layout.texto_valorar_app, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);

				builder.setTitle(R.string.titulo_popup_valorar_app);

				builder.setView(mView);

				final AlertDialog dialog = builder.create();

				// Button roles differ from their labels: positive is "never", negative is "rate",
				// neutral is "later".
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_nunca),
						new MainRateNeverListener (this));    	

				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.boton_valorar),
						new MainExitRateListener (this, tracker));

				dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.boton_mas_tarde),
						new MainRateLaterListener (this));

				dialog.show();

				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				dialog.getWindow().setGravity(Gravity.CENTER);

			} else {
				this.finish();
			}
		}

		// Returns false for every other key, including back after the dialog is shown or finish()
		// is called.
		return false;
	}
}
