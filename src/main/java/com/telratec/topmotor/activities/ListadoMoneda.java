/*
 * Lists the symbols of all currencies from currencyDao in a ListView and lets the user add one
 * through a dialog. onCreate sets up the drawer and title, opens the DAOs, fills the list and
 * attaches MonedaItemClickListener; refreshList repeats the same load with a new adapter. The add
 * menu item builds a dialog around a symbol field and hands that field to InsertarMonedaListener.
 * onActivityResult reloads the list only for requestCode 1 with result code 6.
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
import com.telratec.topmotor.database.CurrencyDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.FuelBrandDao;
import com.telratec.topmotor.data.model.Currency;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ListadoMoneda extends MenuDrawerActivity {

	private ListView currencyListView;
	private EventRepository brandDao;
	private FuelBrandDao databaseHelper;
	/**
	 * Must be open before getAll; onCreate opens it before the first load.
	 */
	CurrencyDao currencyDao;
	/**
	 * Filled in the same order as the rows, so row position i corresponds to currencies.get(i).
	 */
	List<Currency> currencies;
	EditText currencyInput;

	private int requestCode = 1;

	/**
	 * Reloads every currency and sets a new ArrayAdapter of their symbols. An empty result gives
	 * an empty list.
	 */
	public final void refreshList() {

		currencies = currencyDao.getAll();
		List<String> listaMonedas = new ArrayList<String>();
		for (Currency item : currencies) {

			listaMonedas.add(item.symbol);

		}
		// Looks up the same view onCreate used, so the item click listener set there stays
		// attached.
		currencyListView = (ListView) findViewById(R.id.listMoneda);

		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this,
				R.layout.estilo_list_view, listaMonedas);
		currencyListView.setAdapter(adaptador);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 6 for requestCode 1 shows the edited message and reloads; other results
		// change nothing.
		if ((requestCode == this.requestCode) && (resultCode == 6)) {

			Toast.makeText(ListadoMoneda.this,

			R.string.mensaje_moneda_editada,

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
		setContentView(R.layout.texto_moneda);
		super.initMenuDrawer(savedInstanceState, this, R.layout.texto_moneda,
				true);

		ActionBar actionBar = getActionBar();
		// Creamos el span apra las letras del titulo de la action bar
		actionBar.setTitle(AppUtils
				.makeTitleSpan(

				getResources().getString(R.string.action_bar_moneda), this));

		brandDao = new EventRepository(this);
		brandDao.openDatabase();
		databaseHelper = new FuelBrandDao(this);
		databaseHelper.open();

		currencyDao = new CurrencyDao(this);
		currencyDao.open();

		// Same load as refreshList, done inline before the click listener is attached.
		currencies = currencyDao.getAll();
		List<String> listaMonedas = new ArrayList<String>();
		for (Currency item : currencies) {

			listaMonedas.add(item.symbol);

		}

		currencyListView = (ListView) findViewById(R.id.listMoneda);

		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this,
				R.layout.estilo_list_view, listaMonedas);
		currencyListView.setAdapter(adaptador);

		currencyListView.setOnItemClickListener(

		new MonedaItemClickListener(

		this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Añadimos el menú de opciones extendido
		super.onCreateOptionsMenu(menu);

		MenuItem item1 = menu.add(0, 1, 1, R.string.nueva_moneda);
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
		// Ids with no case leave the flag false, so the method reports them as unhandled.
		switch (item.getItemId()) {
		case 0:
			Toast.makeText(this, "Has pulsado el Item 1 del Action Bar",
					Toast.LENGTH_SHORT).show();
			opcionMenuSeleccionada = true;
			break;
		case 1:
			// Cuando pulsamos el boton del menu para añadir una moneda nueva
			// nos lleva al dialogo popup añadir moneda insertada

			factory = LayoutInflater.from(this);

			// Inflated without a parent because the dialog hosts it. It reuses
			// texto_popup_unidad_volumen, which holds the symbol field.
			DialogoPopUpView = factory.inflate(

			R.layout.texto_popup_unidad_volumen, null);

			dialogoPopUp = new AlertDialog.Builder(
					ListadoMoneda.this,
				   R.style.AlertDialogCustom);

			dialogoPopUp.setTitle(R.string.titulo_moneda_insertada);

			dialogoPopUp.setView(DialogoPopUpView);

			// Looked up inside the popup view, not the activity, since the field exists only in
			// the inflated layout.
			EditText symbolField = (EditText) DialogoPopUpView

			.findViewById(R.id.editTextPopupSimbolo);

			symbolField.setTextColor(Color.BLACK);

			symbolField.setHint(R.string.unidades_hint_simbolo);

			// Cancel sits on the positive button and Save on the neutral one. The EditText itself,
			// not its text, is passed to InsertarMonedaListener, since nothing has been typed yet
			// when the dialog is built.
			dialogoPopUp.setPositiveButton(R.string.boton_cancelar,

			new CancelarMonedaListener(this))

			.setNeutralButton(R.string.boton_guardar,

			new InsertarMonedaListener(this,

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
		super.onStop();
	}

}
