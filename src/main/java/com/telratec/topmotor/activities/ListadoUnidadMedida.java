/*
 * Lists the symbols of all measure units from unitDao in a ListView and lets the user add a unit
 * through a dialog. onCreate sets up the drawer and title, opens the DAOs, loads the units and
 * attaches UnitMeasureItemClickListener; refreshList repeats that load. The add menu item builds a
 * dialog around a symbol field, passes the field to UnitMeasureInsertListener and puts
 * UnitMeasureDismissListener on the cancel button. onActivityResult shows the edited message and
 * reloads only for requestCode 1 with result code 6.
 */
package com.telratec.topmotor.activities;

import net.simonvt.menudrawer.MenuDrawer;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.MeasureUnit;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.FuelBrandDao;
import com.telratec.topmotor.database.MeasureUnitDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ListadoUnidadMedida extends MenuDrawerActivity {

	private ListView unitListView;
	private EventRepository brandDao;
	private FuelBrandDao databaseHelper;
	/**
	 * Read both by the first load in onCreate and by refreshList.
	 */
	MeasureUnitDao unitDao;
	/**
	 * Built in row order, so list position i is units.get(i).
	 */
	List<MeasureUnit> units;
	EditText symbolInput;

	/**
	 * Compared with the request code that onActivityResult receives.
	 */
	private int requestCode = 1;

	/**
	 * Rebuilds the list from unitDao.listMeasureUnits(). Rows show only each unit's symbol, in the order
	 * the DAO returns them, with a new adapter on every call.
	 */
	public final void refreshList() {

		units = unitDao.listMeasureUnits();
		List<String> listaUnits = new ArrayList<String>();
		// A null list from the DAO would fail at this loop; an empty one gives no rows.
		for (MeasureUnit item : units) {

			listaUnits.add(item.symbol);

		}
		// This is the same view onCreate found, so its item click listener stays attached.
		unitListView = (ListView) findViewById(R.id.listUnidadMedida);

		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this,
				R.layout.estilo_list_view, listaUnits);
		unitListView.setAdapter(adaptador);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other request or result codes leave the list as it is.
		if ((requestCode == this.requestCode) && (resultCode == 6)) {

			Toast.makeText(ListadoUnidadMedida.this,

			R.string.mensaje_unidad_medida_editado,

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
		setContentView(R.layout.texto_unidad_medida);
		super.initMenuDrawer(savedInstanceState, this,
				R.layout.texto_unidad_medida, true);

		ActionBar actionBar = getActionBar();
		// Creamos el span apra las letras del titulo de la action bar
		actionBar.setTitle(AppUtils
				.makeTitleSpan(

				getResources().getString(R.string.action_bar_unidad_medida),
				this));

		brandDao = new EventRepository(this);
		brandDao.openDatabase();
		databaseHelper = new FuelBrandDao(this);
		databaseHelper.open();

		unitDao = new MeasureUnitDao(this);
		// Must be open before listMeasureUnits below.
		unitDao.open();

		// Same load as refreshList, done inline before the click listener is attached.
		units = unitDao.listMeasureUnits();
		List<String> listaMonedas = new ArrayList<String>();
		for (MeasureUnit item : units) {

			listaMonedas.add(item.symbol);

		}

		unitListView = (ListView) findViewById(R.id.listUnidadMedida);

		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this,
				R.layout.estilo_list_view, listaMonedas);
		unitListView.setAdapter(adaptador);

		unitListView.setOnItemClickListener(

		new UnitMeasureItemClickListener(

		this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Añadimos el menú de opciones extendido
		super.onCreateOptionsMenu(menu);

		// This item has id 1 in group 0, which onOptionsItemSelected matches in case 1.
		MenuItem item1 = menu.add(0, 1, 1, R.string.nueva_unidad_medida);
		item1.setIcon(R.drawable.cruz);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean opcionMenuSeleccionada = false;

		LayoutInflater factory;
		View DialogoPopUpView;
		AlertDialog.Builder dialogoPopUp = null;
		// Ids with no case leave the flag false and are reported as unhandled.
		switch (item.getItemId()) {
		case 0:
			Toast.makeText(this, "Has pulsado el Item 1 del Action Bar",
					Toast.LENGTH_SHORT).show();
			opcionMenuSeleccionada = true;
			break;
		case 1:
			// Cuando pulsamos el boton del menu para añadir una unidad de
			// medida nueva nos lleva al dialogo popup añadir unidad de medida

			factory = LayoutInflater.from(this);

			// Inflated without a parent because the dialog hosts it. This popup layout provides
			// editTextPopupSimbolo.
			DialogoPopUpView = factory.inflate(

			R.layout.texto_popup_unidad_volumen, null);

			dialogoPopUp = new AlertDialog.Builder(
					ListadoUnidadMedida.this,
				   R.style.AlertDialogCustom);

			dialogoPopUp.setTitle(R.string.titulo_unidad_medida_insertada);

			dialogoPopUp.setView(DialogoPopUpView);

			// Searched in the popup view, not the activity, since the field exists only in the
			// inflated layout.
			EditText symbolField = (EditText) DialogoPopUpView

			.findViewById(R.id.editTextPopupSimbolo);

			symbolField.setTextColor(Color.BLACK);

			symbolField.setHint(R.string.unidades_hint_simbolo);

			// Cancel is the positive button and Save the neutral one. UnitMeasureInsertListener
			// gets the EditText itself, since nothing has been typed when the dialog is built.
			dialogoPopUp.setPositiveButton(R.string.boton_cancelar,

			new UnitMeasureDismissListener(this))

			.setNeutralButton(R.string.boton_guardar,

			new UnitMeasureInsertListener(this,

					symbolField));

			dialogoPopUp.show();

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

		// The home button opens or closes the side drawer.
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
		// Tracking stops before the superclass stop runs.
		super.onStop();
	}

}
