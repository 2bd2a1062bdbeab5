/*
 * A base activity that wraps a subclass's content in a sliding side menu and builds the menu's
 * information dialogs. initMenuDrawer calls super.onCreate itself, attaches the drawer to the
 * activity, sets the content and menu layouts, and then finds each menu entry and gives it one
 * click listener. The changelog, licenses and about methods each inflate a layout, fill its
 * textView1 from an HTML string resource, and show an AlertDialog stretched to fill the screen.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.inappbilling.PurchaseActivity;

import net.simonvt.menudrawer.MenuDrawer;

public abstract class MenuDrawerActivity extends PurchaseActivity
{
	/**
	 * The drawer is created in initMenuDrawer and stays null until that call; it is protected so
	 * subclasses can reach it.
	 */
	protected MenuDrawer menuDrawer;
	/**
	 * Each entry comes from the menu layout and is kept together with the listener set on it.
	 */
	private TextView unitMeasureView, volumeUnitView, currencyView, fuelBrandView, changelogView, aboutView, 
		partsView, shareView, backupView, notificationsView, licensesView, purchaseView;
	
	/**
	 * Uses the listados layout and passes false as activityNeedsReload.
	 */
	protected final void initMenuDrawerDefault(Bundle savedInstanceState, Activity activity)
	{
		initMenuDrawer(savedInstanceState, activity, R.layout.listados, false);
	}
	
	/**
	 * layoutResId becomes the drawer's content. activityNeedsReload goes only to the units,
	 * volume, currency, fuel brand, parts and notifications listeners, and not to the changelog,
	 * about, licenses, share, backup or purchase ones.
	 */
	protected final void initMenuDrawer(Bundle savedInstanceState, Activity activity, int layoutResId, boolean activityNeedsReload)
	{
        // The Activity is created here, before MenuDrawer attaches to it.
        super.onCreate(savedInstanceState);
        menuDrawer = MenuDrawer.attach (activity);
        menuDrawer.setContentView(layoutResId);
        menuDrawer.setSlideDrawable(R.drawable.ic_navigation_drawer);
        menuDrawer.setDrawerIndicatorEnabled(true);
        // The menu layout must be in place before the lookups below; an id it lacks would return
        // null, and the following setOnClickListener call would throw.
        menuDrawer.setMenuView(R.layout.menu_lateral);
        
        unitMeasureView = (TextView)findViewById(R.id.textViewpulsacionUnidadMedida);
        unitMeasureView.setOnClickListener(new MenuUnidadesListener(this, activityNeedsReload));

        volumeUnitView = (TextView)findViewById(R.id.textViewpulsacionUnidadVolumen);
        volumeUnitView.setOnClickListener(new VolumeUnitsMenuListener(this, activityNeedsReload));
        
        currencyView = (TextView)findViewById(R.id.textViewpulsacionMoneda);
        currencyView.setOnClickListener(new CurrencyMenuListener(this, activityNeedsReload));
        
        fuelBrandView = (TextView)findViewById(R.id.TextViewPulsacionMarcaCombustible);
        fuelBrandView.setOnClickListener(new FuelBrandMenuListener(this, activityNeedsReload));
        
        changelogView = (TextView)findViewById(R.id.TextViewPulsacionHistorialCambios);
        changelogView.setOnClickListener(new ChangeHistoryMenuListener(this));              
        
        aboutView = (TextView)findViewById(R.id.TextViewPulsacionAcercaDe);
        aboutView.setOnClickListener(new MenuAboutListener(this));
        
        partsView = (TextView)findViewById(R.id.TextViewPulsacionPiezas);
        partsView.setOnClickListener(new PartsListMenuListener(this, activityNeedsReload));
        
        licensesView = (TextView)findViewById(R.id.TextViewPulsacionLicencias);
        licensesView.setOnClickListener(new MenuLicensesListener(this));
        
        shareView = (TextView)findViewById(R.id.TextViewPulsacionCompartir);
        shareView.setOnClickListener(new ShareAppClickListener(this));
        
        backupView = (TextView)findViewById(R.id.textViewPulsacionCopiaSeguridad);
        backupView.setOnClickListener(new MenuCopiaSeguridadClickListener(this));
        
        notificationsView = (TextView)findViewById(R.id.TextViewPulsacionNotificaciones);
        notificationsView.setOnClickListener(new NotificacionesClickListener(this, activityNeedsReload));
        
        purchaseView = (TextView)findViewById(R.id.textViewPulsacionCompraAplicacion);
        purchaseView.setOnClickListener(new MenuPurchaseClickListener(this));
	}
	
    /**
     * The changelog text is a string resource parsed as HTML, so its markup shows as formatting.
     */
    public final void showChangelogDialog()
    {    	
    	//Preparamos el dialogo
		View messageView = LayoutInflater.from(this).inflate(R.layout.texto_historial_cambios, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);		
		builder.setTitle(R.string.titulo_popup_historial_cambio);          
		builder.setView(messageView);
		
		TextView view1 = (TextView)messageView.findViewById(R.id.textView1);
		view1.setText(Html.fromHtml(getResources().getString(R.string.texto_historial_cambios)));
		
		AlertDialog alertDialog =  builder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.boton_aceptar), new EmptyClickListener(this));        
        alertDialog.show();
        // The size is set after show(), stretching the dialog window to the full width and height
        // of the screen.
        alertDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }
    
    public final void showLicensesDialog()
    {
    	//Mostramos las licencias
		View messageView = LayoutInflater.from(this).inflate(R.layout.texto_licencias, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
		builder.setTitle(R.string.titulo_popup_licencias);
		builder.setView(messageView);  
		
		TextView view1 = (TextView)messageView.findViewById(R.id.textView1);		
		// Unlike the changelog dialog, the licenses and about dialogs each send an analytics event
		// in the Menu Lateral category.
		com.google.analytics.tracking.android.EasyTracker mGaTracker = com.google.analytics.tracking.android.EasyTracker.getInstance(this);	    	
    	mGaTracker.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Menu Lateral", "Informacion", "Licencias Open Source", null).build());
		view1.setText(Html.fromHtml(getResources().getString(R.string.texto_licencia)));
		
		AlertDialog alertDialog =  builder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.boton_aceptar), new DismissClickListener(this));        
        alertDialog.show();
        alertDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }
    
    public final void showAboutDialog()
    {
    	//Mostramos acerca de...
		View messageView = LayoutInflater.from(this).inflate(R.layout.texto_acerca_de, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);		
		builder.setTitle(R.string.titulo_popup_acerca_de);  
		builder.setView(messageView);		
		
		com.google.analytics.tracking.android.EasyTracker mGaTracker = com.google.analytics.tracking.android.EasyTracker.getInstance(this);	    	
    	mGaTracker.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Menu Lateral", "Informacion", "Acerca de", null).build());
		
		TextView view1 = (TextView)messageView.findViewById(R.id.textView1);
		view1.setText(Html.fromHtml(getResources().getString(R.string.texto_acerca_de)));
		
		AlertDialog alertDialog = builder.create();
        // The about dialog has three buttons, for later, rate and contact, and each has its own
        // listener.
        alertDialog.setButton (DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.boton_mas_tarde), new DialogNoOpListener(this));
        alertDialog.setButton (DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.boton_valorar), new AboutRateDialogListener(this));
        alertDialog.setButton (DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.boton_contactar), new AboutContactDialogListener(this));
        alertDialog.show();        
        alertDialog.getWindow().setLayout (LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }
}
