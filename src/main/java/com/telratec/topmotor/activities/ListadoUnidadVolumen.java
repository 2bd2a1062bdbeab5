/*
 * Lists the symbols of every volume unit from VolumeUnitDao inside the menu drawer layout, and
 * adds new units through a dialog opened from the action bar. onCreate opens the database helpers,
 * loads the units and builds a string adapter. Row clicks go to UnitVolumeItemClickListener. When
 * a result comes back for request code 1 with result code 6, loadUnits queries the units again and
 * swaps the adapter. The units list and the rows are always rebuilt together, so their positions
 * stay in step.
 */
package com.telratec.topmotor.activities;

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
import com.telratec.topmotor.data.model.VolumeUnit;
import com.telratec.topmotor.database.VolumeUnitDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.FuelBrandDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the symbols of the volume units returned by listVolumeUnits and lets the user add a new one
 * from the action bar.
 */
public class ListadoUnidadVolumen extends MenuDrawerActivity 
{
	/**
	 * Both helpers are opened in onCreate before the volume unit DAO; the shown code does nothing
	 * else with them.
	 */
	private FuelBrandDao maintenanceDb;
	private EventRepository databaseHelper; // Conexion a la base de datos
	private ListView listView;
	/**
	 * Request code checked in onActivityResult; only a result for code 1 that carries result code
	 * 6 triggers a reload.
	 */
	private int editRequestCode = 1;
	/**
	 * Fetched once in onCreate and reused by onStart and onStop, which the lifecycle runs after
	 * onCreate.
	 */
	private EasyTracker tracker;
	EditText symbolInput;
	
	/**
	 * Raw list of VolumeUnit objects; every loadUnits call replaces it, and its order defines
	 * which unit each row stands for.
	 */
	List units;
	
	VolumeUnitDao unitVolumeDao;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.texto_unidad_volumen);
		
		super.initMenuDrawer(savedInstanceState, this, R.layout.texto_unidad_volumen, true);

		this.tracker = EasyTracker.getInstance(this);
		
		getActionBar().setTitle(
				AppUtils.makeTitleSpan(getResources().getString(
						R.string.action_bar_unidad_volumen), this));
		
		databaseHelper = new EventRepository(this);
		databaseHelper.openDatabase();
		maintenanceDb = new FuelBrandDao(this);
		maintenanceDb.open();
		
		unitVolumeDao = new VolumeUnitDao(this);
		unitVolumeDao.open();
		// The list shows only the symbols, in the order listVolumeUnits returns them, so list
		// position i refers to units.get(i).
		units = unitVolumeDao.listVolumeUnits();
		
		ArrayList<String> values = new ArrayList<String>();
		for (Iterator iterator = units.iterator(); iterator.hasNext();)
		{
			VolumeUnit u = (VolumeUnit) iterator.next();
			values.add(u.symbol);
		}
		listView = (ListView) findViewById(R.id.listUnidadvolumen);
		ArrayAdapter arrayAdapter = new ArrayAdapter(this,
				R.layout.estilo_list_view, values);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(new UnitVolumeItemClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Example: request code 1 with result code 6 shows the edited toast and reloads; any other
		// pair, such as result 6 for request code 2, changes nothing after the superclass call.
		if ((requestCode == editRequestCode) && (resultCode == 6))
		{
			Toast.makeText(this, R.string.mensaje_unidad_volumen_editado, Toast.LENGTH_SHORT).show();
			loadUnits();
		}
	}

	/**
	 * Builds a fresh symbol list from a new query and replaces the adapter. Only the adapter is
	 * swapped; the item click listener set in onCreate is not set again here.
	 */
	public final void loadUnits()
	{
		units = unitVolumeDao.listVolumeUnits();
		ArrayList<String> values = new ArrayList<String>();
		for (Iterator iterator = units.iterator(); iterator.hasNext();)
		{
			VolumeUnit u = (VolumeUnit) iterator.next();
			values.add(u.symbol);
		}
		listView = (ListView) findViewById(R.id.listUnidadvolumen);
		ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.estilo_list_view, values);
		listView.setAdapter(arrayAdapter);
	}
	
	@Override
	public void onBackPressed()
	{
		// When the drawer is open or opening, back closes it instead of leaving the activity.
		int drawerState = this.menuDrawer.getDrawerState();
		// 8: menu abierto, 4: menu abriendose
		if (drawerState != 8 && drawerState != 4)
		{
			super.onBackPressed();
		}
		else
		{
			this.menuDrawer.closeMenu();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		
		// Generamos los items del menú
		MenuItem item1;
		
		// Item id 1 in group 0 with order 1; onOptionsItemSelected opens the insert dialog for
		// this id.
		item1 = menu.add(0, 1, 1, R.string.nueva_unidad_volumen);
		item1.setIcon(R.drawable.cruz);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Stays false for ids the switch does not list, so those items are reported as not
		// consumed.
		boolean resultado = false;
		
		View alertLayout;
		LayoutInflater inflater;
		AlertDialog.Builder popup;
	
		switch (item.getItemId())
		{
			case android.R.id.home:
				menuDrawer.toggleMenu();
				resultado = true;
				break;
			// Ids 0, 2, 3 and 4 only show a fixed toast and report the item as handled.
			case 0:
				Toast.makeText(this, "Has pulsado el Item 1 del Action Bar", Toast.LENGTH_SHORT).show();
				resultado = true;
				break;
			case 1: // Insertar Unidad de Volumen
	        	inflater = LayoutInflater.from(this);
	        	alertLayout = inflater.inflate(R.layout.texto_popup_unidad_volumen, null);
	        	popup = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
	        	popup.setTitle(R.string.titulo_unidad_volumen_insertada);
	        	popup.setView(alertLayout);
	        	
	        	EditText simboloEditText = (EditText) alertLayout.findViewById( R.id.editTextPopupSimbolo );
	        	simboloEditText.setTextColor(Color.BLACK);
	        	simboloEditText.setHint( R.string.unidades_hint_simbolo );
	        	
	        	// The cancel label sits on the positive button and the save label on the neutral
	        	// one; the insert listener gets the EditText that holds the typed symbol.
	        	popup.setPositiveButton( R.string.boton_cancelar, new UnitVolumeDismissListener(this) ).setNeutralButton( R.string.boton_guardar, new UnitVolumeInsertListener( this, simboloEditText ) );
	        	popup.show();
				resultado = true;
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
		}

		return resultado;
	}
	
	@Override
	public void onStart() 
	{
	    super.onStart();
	    // Starts the analytics session after the superclass start; onStop ends it before the
	    // superclass stop, so the two calls pair up.
	    this.tracker.activityStart(this);	    	    
	}

	@Override
	public void onStop() 
	{
		this.tracker.activityStop(this);
	    super.onStop();
	}
	
}
