/*
 * Shows four pages as action bar tabs bound to a ViewPager, with the selected vehicle's name as
 * the title. The action bar item opens the entry form that fits the current tab. A tab click moves
 * the pager through onTabSelected, and ListadosPageChangeListener receives the bar for changes
 * that come from the pager. Forms are started with request code 1, and the result code they return
 * tells onActivityResult which fragment lists to reload. Back and the home button both finish the
 * activity with result code 13.
 */
package com.telratec.topmotor.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.ads.AdView;
import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.ui.MaintenanceListFragment;
import com.telratec.topmotor.ui.OthersListFragment;
import com.telratec.topmotor.ui.ReceiptsFragment;
import com.telratec.topmotor.ui.RefuelListFragment;
import com.telratec.topmotor.utilities.AppUtils;

public class ListadosActivity extends android.support.v4.app.FragmentActivity implements ActionBar.TabListener
{
	private AdView adView;
	private ConfigDao settingsDao; // Conexion a la base de datos
	Bundle extras;
	ListadosPagerAdapter pagerAdapter;
	ViewPager pager;
	int selectedTab = 0; // Indicara que TAB se abre primero segun la opcion que haya elejido el usuario
	/**
	 * Request code for every form started here; onActivityResult acts only on results that carry
	 * this code.
	 */
	int activityRequestCode = 1;
	Fragment currentFragment; // Fragment que se mostrara
	/**
	 * Each of these fragments is checked for null before onActivityResult uses it.
	 */
	RefuelListFragment gasFragment;
	MaintenanceListFragment maintenanceFragment;
	ReceiptsFragment receiptsFragment;
	OthersListFragment othersFragment;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	/* Funcion que sirve para actualizar el fragmento al salir de las actividades para insertar datos,
	 * y como el fragmento origen lo tenemos en esta actividad añadiremos el metodo para actualizar el
	 * fragmento */
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// A page the pager has not built yet has no fragment to refresh; it loads when it is built.
		if ((requestCode == activityRequestCode) && (resultCode == 2))
		{
			// Result code 2 reloads the gas fragment's list and also the maintenance list.
			if (this.gasFragment != null) this.gasFragment.reloadList(); // Refrescamos el fragmento ya que se ha insertado algun dato
			if(this.maintenanceFragment != null)
			{
				this.maintenanceFragment.loadMaintenances();
			}
			else
			{
				// Shown only when the maintenance fragment is still null.
				Toast.makeText(this, "no hay fragmento 2", Toast.LENGTH_SHORT).show();
			}
			
			Toast.makeText(this, R.string.mensaje_repostaje_insertado, Toast.LENGTH_SHORT).show();
		}
		
		else if ((requestCode == activityRequestCode) && (resultCode == 4))
		{
			// Result code 4 reloads the others list and, as code 2 does, the maintenance list.
			if (this.othersFragment != null) this.othersFragment.refreshList();
			if(this.maintenanceFragment != null)
			{
				this.maintenanceFragment.loadMaintenances();
			}
			else
			{
				Toast.makeText(this, "no hay fragmento 2", Toast.LENGTH_SHORT).show();
			}
            Toast.makeText(this, R.string.mensaje_evento_insertado, Toast.LENGTH_SHORT).show();
		}
		
		else if ((requestCode == activityRequestCode) && (resultCode == 9))
		{
			// Codes 9 and 11 both reload the receipts list and differ only in the toast text.
			if (this.receiptsFragment != null) this.receiptsFragment.loadReceipts();
			Toast.makeText(this, R.string.mensaje_impuesto_insertado, Toast.LENGTH_SHORT).show();
		}
		
		else if ((requestCode == activityRequestCode) && (resultCode == 11))
		{
			if (this.receiptsFragment != null) this.receiptsFragment.loadReceipts();
			Toast.makeText(this, R.string.mensaje_seguro_insertado, Toast.LENGTH_SHORT).show();
		}
		
		else if ((requestCode == activityRequestCode) && (resultCode == 15))
		{
			// Code 15 reloads only the maintenance list; any other result code for this request
			// changes nothing.
			if (this.maintenanceFragment != null) this.maintenanceFragment.loadMaintenances();
			Toast.makeText(this, R.string.mensaje_mantenimientos_insertado, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onBackPressed()
	{
		// Code 13 replaces the default RESULT_CANCELED that the caller would otherwise receive.
		this.setResult(13); // Creamos un resultado con codigo 13
		finish(); // Simulamos que se ha pulsado el boton back
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contenedor_listados);

		this.adView = (AdView) this.findViewById(R.id.adView);
		
		if(AppUtils.isAnyFlagSet())
		{
			this.adView.setVisibility(View.GONE);
		}
		
		// The intent must carry extras; the idTab lookup below calls getString on them without a
		// null check.
		extras = getIntent().getExtras();

		settingsDao = new ConfigDao(this);
		settingsDao.open();
		// The title is the vehicle name stored in ConfigDao under vehiculo_selected_name.
		String vehicleName = settingsDao.getValue("vehiculo_selected_name");
		
		ActionBar bar = getActionBar();
		bar.setTitle(AppUtils.makeTitleSpan(vehicleName, this));
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.setDisplayHomeAsUpEnabled(true);
		
		// The pager gets its adapter before any tab is added, because adding the selected tab
		// calls onTabSelected, which moves the pager.
		this.pagerAdapter = new ListadosPagerAdapter(this, getSupportFragmentManager());              
		this.pager = (ViewPager) this.findViewById(R.id.pager);    
		this.pager.setAdapter(this.pagerAdapter);
		
		this.pager.setOnPageChangeListener(new ListadosPageChangeListener(this, bar));

		// idTab may be missing, empty or a number string. For example, "2" makes selectedTab 2, so
		// the third tab is added selected and the pager opens on page 2. Any other text makes
		// parseInt throw.
		if ((extras.getString("idTab") != null) && !"".equals(extras.getString("idTab"))) 
		{
			this.selectedTab = Integer.parseInt(extras.getString("idTab")); // Si nos viene un Tab seleccionado lo cogemos
		}
		
		// Adds exactly four tabs, so the pager adapter must give titles for positions 0 to 3; a
		// selectedTab outside that range marks none of them selected here.
		for (int i = 0; i < 4; i++)
		{
			// pestaña en el Action Bar
			bar.addTab(bar.newTab().setText(this.pagerAdapter.getPageTitle(i)).setTabListener(this),i == this.selectedTab);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		// Generamos los items del menú
		MenuItem item1;
		
		// Item id 1 matches the case that opens a form for the selected tab.
		item1 = menu.add(0, 1, 1, R.string.nuevo);
		item1.setIcon(R.drawable.cruz);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}
	
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
		  // Back is routed to onBackPressed on key down, so result 13 is set here as well; false
		  // is returned for every key.
		  if(keyCode==KeyEvent.KEYCODE_BACK)
		  {
			  this.onBackPressed();
		  }
		  
		  return false;
	  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Stays false for ids the switch does not list.
		boolean resultado = false;
		Intent intent;
		View alertLayout;
		LayoutInflater inflater;
		
		switch (item.getItemId())
		{
			case android.R.id.home: // Pulsado el boton de Home
				this.onBackPressed();
				resultado = true;
				break;
			case 0:
				Toast.makeText(this, "Has pulsado el Item 1 del Action Bar", Toast.LENGTH_SHORT).show();
				resultado = true;
				break;
			case 1: // Nuevo
				// The tab index picks the form: 0 opens FormularioGas, 1 FormularioMantenimiento
				// and 3 FormularioOtros. Each starts with activityRequestCode so its result
				// reaches onActivityResult. Tab 2 opens a choice dialog instead.
				int tabSelected = this.getActionBar().getSelectedNavigationIndex(); // Obtenemos la posicion del tab seleccionado
				if(tabSelected == 0) // Si seleccionamos abastecimiento 
				{
					intent = new Intent(this, FormularioGas.class);
					this.startActivityForResult(intent, activityRequestCode); // Iniciamos la activity
				}
				if(tabSelected == 1) // Si seleccionamos mantenimiento
				{
					intent = new Intent(this, FormularioMantenimiento.class);
					startActivityForResult(intent, activityRequestCode);
				}
				if(tabSelected == 3) // Si seleccionamos Otros
				{
					intent = new Intent(this, FormularioOtros.class);
					startActivityForResult(intent, activityRequestCode);
				}
				if(tabSelected == 2) // Si seleccionamos recibos (impuestos o seguros)
				{
					inflater = LayoutInflater.from(this);
					alertLayout = inflater.inflate(R.layout.popup_recibos, null);
					AlertDialog.Builder popup = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
					
					// The dialog is created before its title, view and buttons are set, because
					// the radio button listeners are built with the dialog object itself.
					AlertDialog dialog = popup.create();
					dialog.setTitle(R.string.titulo_mensaje_click_recibos); // Damos un titulo al popup
					dialog.setView(alertLayout); // Le damos la vista
					
					// y los botones
					RadioButton impuesto = (RadioButton) alertLayout.findViewById(R.id.radioButtonImpuesto);
					RadioButton seguro = (RadioButton) alertLayout.findViewById(R.id.radioButtonSeguro);

					impuesto.setOnClickListener(new ListadosImpuestosDialogListener(this, dialog));
					seguro.setOnClickListener(new ListadosSegurosDialogListener(this, dialog));

					dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar", new ListadosDialogDismissListener(this));
					dialog.show();
				}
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
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		// Tab position and pager page index match one to one, so tab i shows page i.
		this.pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}
	
	@Override
	public void onStart() 
	{
	    super.onStart();
	    // The analytics session starts after the superclass start and is ended in onStop before
	    // the superclass stop.
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() 
	{
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	    super.onStop();
	}

}
