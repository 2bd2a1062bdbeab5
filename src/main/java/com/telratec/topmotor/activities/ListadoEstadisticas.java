package com.telratec.topmotor.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.ads.AdView;
import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Statistics screen with two cards, one for the current month and one for the current year.
 * Amounts carry the unit symbols from configMap.
 */
public class ListadoEstadisticas extends FragmentActivity
{

	@Override
	public void onBackPressed()
	{

		// Result code 13 goes back to the caller on every exit path that comes through here,
		// including the Up button and the Back key.
		setResult(13);
		finish();
		overridePendingTransition(R.anim.hold, R.anim.slide_down);
	}

	private AdView adView;
	private HashMap configMap;

	private EventRepository statisticsDao;
	private VehicleDao configDao;
	private ConfigDao settingsDao;

	private Activity activity;

	// The request codes
	private int graficasRequestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listado_estadisticas);

		// First we get a reference for the database
		settingsDao = new ConfigDao(this);
		settingsDao.open();

		statisticsDao = new EventRepository(this);
		statisticsDao.openDatabase();

		configDao = new VehicleDao(this);
		configDao.open();
		// The symbols are looked up under "moneda", "unidadVolumen" and "unidadMedida". A missing
		// key appends the text "null", because string concatenation turns null into "null".
		configMap = configDao.getUnitSymbols();
		String vehicleName = settingsDao.getValue("vehiculo_selected_name");
		// We setup the add mob banner
		adView = (AdView) findViewById(R.id.adView);
		
		// The ad banner is hidden whenever any flag reported by AppUtils is set.
		if (AppUtils.isAnyFlagSet())
		{
			// Add mob
			adView.setVisibility(View.GONE);

		}
		// A reference to the action bar
		ActionBar actionBar = getActionBar();
		// Instead of the usual text, we pass the name of the vehicle as well as
		// the name in different styles
		actionBar.setTitle(AppUtils.makeTitleSpan(vehicleName, this));
		actionBar.setDisplayHomeAsUpEnabled(true);

		activity = this;
		// This is the main linear layout
		LinearLayout mainLinear = (LinearLayout) activity.findViewById(R.id.LinerLayoutEstadisticas);

		// We inflate the card with the current month statistics
		LayoutInflater li = LayoutInflater.from(activity);
		View statsLine = li.inflate(R.layout.tarjeta_estadistica, null);
		TextView tituloTotal = (TextView) statsLine.findViewById(R.id.textViewTituloTotal);
		TextView totalCantidad = (TextView) statsLine.findViewById(R.id.textViewTotal);
		TextView mediaEurosDia = (TextView) statsLine.findViewById(R.id.textViewEuroDia);
		TextView totalRepostajes = (TextView) statsLine.findViewById(R.id.textViewTotalRepostajes);
		TextView totalMantenimientos = (TextView) statsLine.findViewById(R.id.textViewTotalMantenimientos);
		TextView totalRecibos = (TextView) statsLine.findViewById(R.id.textViewTotalRecibos);
		TextView totalOtros = (TextView) statsLine.findViewById(R.id.textViewTotalOtros);
		TextView repostajesTotal = (TextView) statsLine.findViewById(R.id.textViewRepostajesTotales);
		TextView mantenimientoTotal = (TextView) statsLine.findViewById(R.id.textViewMantenimientosTotales);
		TextView recibosTotal = (TextView) statsLine.findViewById(R.id.textViewRecibosTotales);
		TextView otrosTotal = (TextView) statsLine.findViewById(R.id.textViewOtrosTotales);
		TextView litrosTotal = (TextView) statsLine.findViewById(R.id.textViewLitrosTotales);
		TextView kilometrajeTotal = (TextView) statsLine.findViewById(R.id.textViewTotalKilometraje);

		// We get the month name
		String month_name = new DateFormatSymbols().getMonths()[Calendar.getInstance().get(Calendar.MONTH)];
		// Only the first letter is upper-cased, so "marzo" becomes "Marzo". The month index is
		// always 0 to 11, so the month name is never the empty thirteenth entry and charAt(0) has
		// a character.
		String row_title1 = activity.getResources().getString(R.string.estadisticas_total) + " " + Character.toUpperCase(month_name.charAt(0)) + month_name.substring(1);
		// We get the values from the database
		HashMap dbContents = statisticsDao.getCurrentMonthSummary();
		// Values come back as strings and the symbol is appended with no space, for example
		// "120.5" plus "€" gives "120.5€".
		String totalQuantity = (String) dbContents.get("total") + (String) configMap.get("moneda");
		// The daily average gets the currency symbol followed by the per-day suffix string.
		String mediaEurosDiaString = (String) dbContents.get("media") + (String) configMap.get("moneda") + activity.getResources().getString(R.string.estadisticas_dia);
		String totalRepostajesCant = (String) dbContents.get("total_repostajes") + (String) configMap.get("moneda");
		String totalMantenimientoCant = (String) dbContents.get("total_mantenimientos") + (String) configMap.get("moneda");
		String totalRecibosCant = (String) dbContents.get("total_recibos") + (String) configMap.get("moneda");
		String totalOtrosCant = (String) dbContents.get("total_otros") + (String) configMap.get("moneda");
		// The counts on the month card are shown as plain numbers with no unit.
		String repostajesNum = (String) dbContents.get("num_repostajes");
		String mantenimientoNum = (String) dbContents.get("num_mantenimientos");
		String recibosNum = (String) dbContents.get("num_recibos");
		String otrosNum = (String) dbContents.get("num_otros");
		String litersAmount = (String) dbContents.get("litros") + (String) configMap.get("unidadVolumen");
		String distanceAmount = (String) dbContents.get("total_distancia") + (String) configMap.get("unidadMedida");

		// We set the differents texts
		tituloTotal.setText(row_title1);
		totalCantidad.setText(totalQuantity);
		mediaEurosDia.setText(mediaEurosDiaString);
		totalRepostajes.setText(totalRepostajesCant);
		totalMantenimientos.setText(totalMantenimientoCant);
		totalRecibos.setText(totalRecibosCant);
		totalOtros.setText(totalOtrosCant);
		repostajesTotal.setText(repostajesNum);
		mantenimientoTotal.setText(mantenimientoNum);
		recibosTotal.setText(recibosNum);
		otrosTotal.setText(otrosNum);
		litrosTotal.setText(litersAmount);
		kilometrajeTotal.setText(distanceAmount);

		// We add a new row
		View statsYearLine = li.inflate(R.layout.tarjeta_estadistica, null);
		TextView tituloTotalAno = (TextView) statsYearLine.findViewById(R.id.textViewTituloTotal);
		TextView totalCantidadAno = (TextView) statsYearLine.findViewById(R.id.textViewTotal);
		TextView mediaEurosDiaAno = (TextView) statsYearLine.findViewById(R.id.textViewEuroDia);
		TextView totalRepostajesAno = (TextView) statsYearLine.findViewById(R.id.textViewTotalRepostajes);
		TextView totalMantenimientosAno = (TextView) statsYearLine.findViewById(R.id.textViewTotalMantenimientos);
		TextView totalRecibosAno = (TextView) statsYearLine.findViewById(R.id.textViewTotalRecibos);
		TextView totalOtrosAno = (TextView) statsYearLine.findViewById(R.id.textViewTotalOtros);
		TextView repostajesTotalAno = (TextView) statsYearLine.findViewById(R.id.textViewRepostajesTotales);
		TextView mantenimientoTotalAno = (TextView) statsYearLine.findViewById(R.id.textViewMantenimientosTotales);
		TextView recibosTotalAno = (TextView) statsYearLine.findViewById(R.id.textViewRecibosTotales);
		TextView otrosTotalAno = (TextView) statsYearLine.findViewById(R.id.textViewOtrosTotales);
		TextView litrosTotalAno = (TextView) statsYearLine.findViewById(R.id.textViewLitrosTotales);
		TextView kilometrajeTotalAno = (TextView) statsYearLine.findViewById(R.id.textViewTotalKilometraje);
		// Only the year card sets this label.
		TextView averageText = (TextView) statsYearLine.findViewById(R.id.textView2);
		
		
		// We add a new row
		String row_title2 = activity.getResources().getString(R.string.estadisticas_total) + " " + activity.getResources().getString(R.string.estadisticas_anual);
		// We get the values from the database
		HashMap dbContentsYear = statisticsDao.getCurrentYearSummary();
		String totalQuantityAno = (String) dbContentsYear.get("total") + (String) configMap.get("moneda");
		String mediaEurosDiaStringAno = (String) dbContentsYear.get("media") + (String) configMap.get("moneda") + activity.getResources().getString(R.string.estadisticas_dia);
		String totalRepostajesCantAno = (String) dbContentsYear.get("total_repostajes") + (String) configMap.get("moneda");
		String totalMantenimientoCantAno = (String) dbContentsYear.get("total_mantenimientos") + (String) configMap.get("moneda");
		String totalRecibosCantAno = (String) dbContentsYear.get("total_recibos") + (String) configMap.get("moneda");
		String totalOtrosCantAno = (String) dbContentsYear.get("total_otros") + (String) configMap.get("moneda");
		String repostajesNumAno = (String) dbContentsYear.get("num_repostajes") + (String) configMap.get("moneda");
		String mantenimientoNumAno = (String) dbContentsYear.get("num_mantenimientos") + (String) configMap.get("moneda");
		String recibosNumAno = (String) dbContentsYear.get("num_recibos") + (String) configMap.get("moneda");
		String otrosNumAno = (String) dbContentsYear.get("num_otros") + (String) configMap.get("moneda");
		String litersAmountAno = (String) dbContentsYear.get("litros") + (String) configMap.get("unidadVolumen");
		String distanceAmountAno = (String) dbContentsYear.get("total_distancia") + (String) configMap.get("unidadMedida");
		String averageString = activity.getResources().getString(R.string.estadisticas_promedio);

		// We set the differents texts
		tituloTotalAno.setText(row_title2);
		totalCantidadAno.setText(totalQuantityAno);
		mediaEurosDiaAno.setText(mediaEurosDiaStringAno);
		totalRepostajesAno.setText(totalRepostajesCantAno);
		totalMantenimientosAno.setText(totalMantenimientoCantAno);
		totalRecibosAno.setText(totalRecibosCantAno);
		totalOtrosAno.setText(totalOtrosCantAno);
		repostajesTotalAno.setText(repostajesNumAno);
		mantenimientoTotalAno.setText(mantenimientoNumAno);
		recibosTotalAno.setText(recibosNumAno);
		otrosTotalAno.setText(otrosNumAno);
		litrosTotalAno.setText(litersAmountAno);
		kilometrajeTotalAno.setText(distanceAmountAno);
		averageText.setText(averageString);
	
		// setMargins takes pixels, so the 20 px gap between the cards is not scaled for screen
		// density.
		LinearLayout.LayoutParams layoutParamsYear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsYear.setMargins(0, 20, 0, 0);

		// The cards appear in the order they are added: month first, then year.
		mainLinear.addView(statsLine);
		mainLinear.addView(statsYearLine, layoutParamsYear);
		mainLinear.refreshDrawableState();
		// The layout animation runs when the children are next laid out.
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_rotate);
		mainLinear.setLayoutAnimation(controller);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		// We inflate the menu to let it appear in the action bar
		super.onCreateOptionsMenu(menu);

		// This adds item id 1, which onOptionsItemSelected handles as the charts entry.
		MenuItem item5 = menu.add(0, 1, 1, R.string.mensaje_mostrar_graficas);

		item5.setIcon(R.drawable.graficas);
		item5.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		// Done
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Now verify the selected item
		switch (item.getItemId())
		{
		case 0:
			Toast.makeText(this, "Has pulsado el Item 1 del Action Bar", Toast.LENGTH_SHORT).show();

			return true;
		case 1:
			// The charts need a connection
			if (AppUtils.isEnabled())
			{

				// Only flag two or flag three opens the charts; any other state shows the premium
				// dialog instead.
				if (AppUtils.isFlagTwo() || AppUtils.isFlagThree())
				{
					EasyTracker.getInstance(getApplicationContext()).send(MapBuilder.createEvent("Estadisticas", "Graficas", "Version Pro", null).build());
					// The user can see the charts, so we redirect him on this
					// case
					Intent graficasIntent = new Intent(this, ListadoGraficas.class);
					startActivityForResult(graficasIntent, graficasRequestCode);
					// This screen finishes right after starting the charts, so it is not on the
					// back stack behind them.
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.hold);
				}
				else
				{
					EasyTracker.getInstance(getApplicationContext()).send(MapBuilder.createEvent("Estadisticas", "Graficas", "no Version Pro", null).build());
					// Ok we dont have charts because this is not the pro
					// version
					// of the application, we create a nice and polite message
					// to indicate this situation
					LayoutInflater li = LayoutInflater.from(this);
					View aproveUser = li.inflate(R.layout.texto_grafica_premium, null);

					// We create an alert dialog and show it, because it is
					// hard
					// to
					// explain all of this into a popup
					AlertDialog.Builder premium = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
					premium.setTitle(R.string.titulo_popup_vehiculo_premium);
					premium.setView(aproveUser);

					// Only in this case, we will show the text like html
					TextView primaTexto = (TextView) aproveUser.findViewById(R.id.textView1);
					// The text is rendered from HTML, so the string resource may contain markup.
					primaTexto.setText(Html.fromHtml(getResources().getString(R.string.boton_grafica_premium)));

					final AlertDialog alertDialog = premium.create();
					// now the buttons
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_aceptar), new PaymentsRedirectListener(this));
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.boton_cancelar), new ListadoNoopClickListener(this));
					alertDialog.show();
					// The size and gravity are set after show(), because show() applies the
					// dialog's own window layout first.
					alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					alertDialog.getWindow().setGravity(Gravity.CENTER);
				}
			}
			else
			{
				// We show a message to warn the user that we dont have
				// connection,
				// and that we really need it the connection in order to make
				// this work
				LayoutInflater li = LayoutInflater.from(this);
				View sinConexion = li.inflate(R.layout.texto_app_sin_conexion, null);

				// We create an alert dialog and show it, because it is hard to
				// explain all of this into a popup
				AlertDialog.Builder noConnectionAlert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
				noConnectionAlert.setTitle(R.string.titulo_popup_sin_conexion);
				noConnectionAlert.setView(sinConexion);

				// now the buttons
				final AlertDialog alertDialog = noConnectionAlert.create();
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_aceptar), new ListadoNeutralClickListener(this));

				alertDialog.show();
				// The width comes from a string resource parsed as whole pixels. A non-numeric
				// value throws NumberFormatException.
				alertDialog.getWindow().setLayout(Integer.parseInt(getResources().getString(R.string.dimen_popup_sin_conexion)), LinearLayout.LayoutParams.WRAP_CONTENT);
				alertDialog.getWindow().setGravity(Gravity.CENTER);
			}

			return true;
		case 2:
			Toast.makeText(this, "Has pulsado el Item 3 del Action Bar", Toast.LENGTH_SHORT).show();

			return true;
		case 3:
			Toast.makeText(this, "Has pulsado el Item 4 del Action Bar", Toast.LENGTH_SHORT).show();
			return true;
		case 4:
			Toast.makeText(this, "Has pulsado el Item 5 del Action Bar", Toast.LENGTH_SHORT).show();

			return true;
		// In this case, the top icon
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			// The user did not select any of our injected items
			return false;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to onBackPressed on key down. false is returned for every key, including
		// Back.
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
			this.onBackPressed();
		}
		return false;
	}	

	// Sobreescribimos la función para iniciar el tracker de google
	@Override
	public void onStart()
	{

		super.onStart();
		// We add this activity as a tracker
		EasyTracker.getInstance(this).activityStart(this);
	}

	// sobreescribimos la función para counicar la parada al traker de google.
	@Override
	public void onStop()
	{

		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
}
