/*
 * Shows fuel brands as the groups of an ExpandableListView with no child rows, and reloads them
 * when the brand form returns. onCreate sets the layout and drawer, opens the DAOs, fills the list
 * through refreshList, then attaches BrandGroupClickListener and the empty view. The add item
 * starts FormularioRegistrarMarcaCombustible with requestCode. onActivityResult reopens brandDao
 * and fuelTypeDao before anything else, because refreshList reads the brands through brandDao.
 */
package com.telratec.topmotor.activities;

import net.simonvt.menudrawer.MenuDrawer;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.FuelBrandDao;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListadoMarcaCombustible extends MenuDrawerActivity {

	ExpandableListView brandListView;

	/**
	 * Source of the brand rows. It has to be open whenever refreshList runs, which is why both
	 * onCreate and onActivityResult open it first.
	 */
	EventRepository brandDao;
	RefuelDao fuelTypeDao;
	FuelBrandDao databaseHelper;
	private VehicleDao serviceDao;

	/**
	 * One map per brand. Keys marca and numeroRepostajes are bound to the row views; colorFondo,
	 * id and active travel in the same map for code that reads the row data.
	 */
	List<HashMap<String, String>> groupData;
	/**
	 * Kept the same length as groupData, with one empty list per brand, because the adapter looks
	 * up children by group position.
	 */
	private List<ArrayList<HashMap<String, String>>> childData;

	private SimpleExpandableListAdapter adapter;

	/**
	 * Sent when the form is launched and compared in onActivityResult, so results from other
	 * requests are ignored.
	 */
	int requestCode = 1;

	/**
	 * Builds new row lists from brandDao.getFuelBrands() and swaps a new adapter into
	 * brandListView. On a null or empty result the lists are left as they were, so the adapter is
	 * rebuilt over what they last held: empty right after onCreate, otherwise the previously
	 * loaded brands.
	 */
	public final void refreshList() {

		List<HashMap<String, String>> brandGroups = brandDao

		.getFuelBrands();

		if (brandGroups != null && brandGroups.size() > 0) {

			groupData = new ArrayList<HashMap<String, String>>();
			childData = new ArrayList<ArrayList<HashMap<String, String>>>();

			for (HashMap<String, String> element : brandGroups) {

				HashMap<String, String> oneItem = null;

				oneItem = new HashMap<String, String>();
				oneItem.put("marca", element.get("nombre"));

				// Because the map value is passed as an Object, String.valueOf gives the text
				// "null" when the count key is missing, instead of failing.
				String numRepostajes = String.valueOf(element.get("numRepostajes"));

				// With numRepostajes "3", the stored text is "3 " followed by the listado1
				// resource string.
				oneItem.put("numeroRepostajes", new StringBuilder(
						numRepostajes).append(" ")
						.append(getResources().getString(R.string.listado1))
						.toString());
				oneItem.put("colorFondo", element.get("colorFondo"));
				oneItem.put("id", element.get("_id"));
				oneItem.put("active", element.get("active"));

				groupData.add(oneItem);

				ArrayList<HashMap<String, String>> group = new ArrayList<HashMap<String, String>>();

				childData.add(group);

			}

		}

		// Only marca and numeroRepostajes are mapped, to R.id.marca and R.id.numeroRepostajes; the
		// empty child arrays bind no child fields. The activity is passed twice, as the context
		// and as a second argument of MarcaCombustibleGroupAdapter.
		adapter = new MarcaCombustibleGroupAdapter(
				ListadoMarcaCombustible.this, ListadoMarcaCombustible.this,
				groupData, new String[] { "marca", "numeroRepostajes" },
				new int[] { R.id.marca, R.id.numeroRepostajes }, // Group item
																	// views
				childData, new String[] {},
				// Child item data attributes.
				new int[] {} // Child item views.
		);

		brandListView.setAdapter(adapter);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The edit listener closes both DAOs before opening the edit form, so they are reopened.
		brandDao.openDatabase();
		fuelTypeDao.open();

		// Result code 8 marks an updated brand and 7 an inserted one. Any other result only
		// reopens the DAOs and leaves the list as it was.
		if ((requestCode == this.requestCode) && (resultCode == 8)) {

			Toast.makeText(ListadoMarcaCombustible.this,

			R.string.mensaje_marca_actualizada,

			Toast.LENGTH_SHORT).show();

			refreshList();

		}

		if ((requestCode == this.requestCode) && (resultCode == 7)) {

			Toast.makeText(ListadoMarcaCombustible.this,

			R.string.mensaje_marca_insertada,

			Toast.LENGTH_SHORT).show();

			refreshList();

		}

	}

	@Override
	public void onBackPressed() {

		final int drawerState = menuDrawer.getDrawerState();
		// Si el menú lateral está abierto (8) o abriéndose (4) lo cerramos
		if (drawerState == MenuDrawer.STATE_OPEN
				|| drawerState == MenuDrawer.STATE_OPENING) {
			menuDrawer.closeMenu();
			return;
		}

		// When the drawer is closed or closing, back gets the default handling.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/*
		 * Inicializando variables
		 */
		setContentView(R.layout.listado_marca_combustible);
		super.initMenuDrawer(savedInstanceState, this,
				R.layout.listado_marca_combustible, true);

		ActionBar actionBar = getActionBar();
		// Creamos el span apra las letras del titulo de la action bar
		actionBar.setTitle(AppUtils
				.makeTitleSpan(

				getResources().getString(R.string.action_bar_marca), this));

		LayoutInflater inflater = LayoutInflater
				.from(ListadoMarcaCombustible.this);

		inflater.inflate(R.layout.group_row_marca_combustible, null);

		// Inicializamos los arraylist

		groupData = new ArrayList<HashMap<String, String>>();
		childData = new ArrayList<ArrayList<HashMap<String, String>>>();

		// Iniciamos la bd y abrimos las conexiones
		brandDao = new EventRepository(this);
		// All four DAOs are opened before refreshList, which queries brandDao.
		brandDao.openDatabase();
		fuelTypeDao = new RefuelDao(this);
		fuelTypeDao.open();
		serviceDao = new VehicleDao(this);
		serviceDao.open();
		databaseHelper = new FuelBrandDao(this);
		databaseHelper.open();

		// Traemos la listview

		brandListView = (ExpandableListView) findViewById(R.id.listaMarcaCombustible);
		
		// With item focus off, focusable views inside rows don't take focus, so group clicks reach
		// the row.
		brandListView.setItemsCanFocus(false);		

		refreshList();

		brandListView

		.setOnGroupClickListener(new BrandGroupClickListener(this));

		// Indicamos que el empty view de la listview sea el texto "emptyView"
		brandListView.setEmptyView(

		findViewById(R.id.emptyView));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Añadimos el menú de opciones extendido
		super.onCreateOptionsMenu(menu);

		// This item has id 1 in group 0, which onOptionsItemSelected matches in case 1.
		MenuItem item1 = menu.add(0, 1, 1, R.string.marca_nueva);
		item1.setIcon(R.drawable.cruz);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean opcionMenuSeleccionada = false;

		switch (item.getItemId()) {
		case 0:
			Toast.makeText(this, "Has pulsado el Item 1 del Action Bar",
					Toast.LENGTH_SHORT).show();
			opcionMenuSeleccionada = true;
			break;
		case 1:
			// Cuando pulsamos el boton del menu para añadir una marca nueva
			// nos lleva al
			// formulario de registro marca
			Intent formularioMarca = new Intent(ListadoMarcaCombustible.this,
					FormularioRegistrarMarcaCombustible.class);

			// Uses requestCode (1), which onActivityResult checks before showing a toast and
			// reloading.
			startActivityForResult(formularioMarca, requestCode);
			opcionMenuSeleccionada = true;
			break;
		case 2:
			Toast.makeText(this, "Has pulsado el Item 3 del Action Bar",
					Toast.LENGTH_SHORT).show();
			opcionMenuSeleccionada = true;
			break;
		case 3:
			Toast.makeText(this, "Has pulsado el Item 4 del Action Bar",
					Toast.LENGTH_SHORT).show();
			opcionMenuSeleccionada = true;
			break;
		case 4:
			Toast.makeText(this, "Has pulsado el Item 5 del Action Bar",
					Toast.LENGTH_SHORT).show();
			opcionMenuSeleccionada = true;
			break;

		case android.R.id.home:
			menuDrawer.toggleMenu();
			opcionMenuSeleccionada = true;
			break;

		}

		return opcionMenuSeleccionada;

	}

	@Override
	public void onStart() {
		super.onStart();
		// Hacemos el reporte en Google Analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		// Hacemos el stop report en Google Analytics
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
}
