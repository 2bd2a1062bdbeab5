/*
 * Builds a scrolling screen of chart cards for the vehicle whose name is stored in the config
 * under "vehiculo_selected_name". onCreate opens three data-access objects and reads unit symbols
 * from one of them. It inflates five cards and fills the two twelve-month cards (average price and
 * monthly distance) straight from maps returned by EventRepository. The other three cards get only
 * their spinners here; their content is left to listener objects that receive the views they need.
 * Back navigation, the home button and the single menu item all leave through finish() with custom
 * transitions, and onStart/onStop report the activity to the Google Analytics EasyTracker.
 */
package com.telratec.topmotor.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.holographlibrary.LineGraph;
import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.HashMap;

/**
 * Activity with no state kept across configuration changes; every chart is rebuilt from the
 * database in onCreate.
 */
public class ListadoGraficas extends Activity
{
	private Activity activity;
	private VehicleDao settings;
	EventRepository statistics;
	private ConfigDao vehicleStore;
	private Spinner spinnerPie;
	private Spinner spinnerLine;
	private Spinner spinnerBar;
	/**
	 * Static, so shared by every instance of this activity, but onCreate always overwrites it from
	 * the first month's average before reading it. It holds the highest of the twelve monthly
	 * price averages and sets the price chart's Y range.
	 */
	private static float maxMonthlyValue = 0;
	private TextView maxValueLabel;
	private TextView halfValueLabel;
	private TextView maxUnitsLabel;
	private TextView halfUnitsLabel;
	/**
	 * Same sharing rule as maxMonthlyValue; holds the largest of the twelve monthly distance
	 * values, as an int because those values are parsed with Integer.parseInt.
	 */
	private static int maxMonthlyUnits = 0;

	TextView titleText;

	static String colorRed = "#ff4444";
	static String colorGreen = "#99CC00";
	static String colorOrange = "#FFBB33";

	static float defaultValue = 0.0f;

	/**
	 * Request code passed with the statistics screen Intent in onOptionsItemSelected.
	 */
	private int requestCode = 1;
	/**
	 * Raw map of unit symbols loaded once in onCreate; the code reads the keys "unidadVolumen",
	 * "moneda" and "unidadMedida" and casts each value to String, so these entries are expected to
	 * be strings.
	 */
	HashMap settingsMap;

	/**
	 * Leaves the screen with result code 13 for the caller. overridePendingTransition is called
	 * after finish() so the hold/slide_down pair is used as this activity's exit animation.
	 */
	@Override
	public void onBackPressed()
	{
		setResult(13);
		finish();
		overridePendingTransition(R.anim.hold, R.anim.slide_down);
	}

	/**
	 * Builds every card in one pass: open data sources, set the action bar title, inflate the
	 * cards, fill the two twelve-month charts, attach the cards to the container, then register
	 * spinner listeners. The twelve-month blocks call parseFloat and parseInt on map values, so a
	 * missing key (null) or a non-numeric string throws and onCreate fails.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listado_graficas);
		// The three data objects are each opened before they are queried; settings must be open
		// before getUnitSymbols is read on the next lines.
		vehicleStore = new ConfigDao(this);
		vehicleStore.open();

		statistics = new EventRepository(this);
		statistics.openDatabase();
		settings = new VehicleDao(this);
		settings.open();
		// Loaded before the bar card is built, because the bar spinner labels and the value
		// suffixes of both twelve-month charts read from this map.
		settingsMap = settings.getUnitSymbols();

		/***************** Action Bar ********************************/
		String nombreVehiculo = vehicleStore.getValue("vehiculo_selected_name");
		ActionBar actionBar = getActionBar();
		// The title text comes from the config value, styled by AppUtils.makeTitleSpan; the up
		// arrow enabled below is routed to onBackPressed through android.R.id.home.
		actionBar.setTitle(AppUtils.makeTitleSpan(nombreVehiculo, this));
		actionBar.setDisplayHomeAsUpEnabled(true);

		activity = this;


		/***************** Crear tarjeta de grafica pie ********************************/

		LinearLayout layoutPrincipal = (LinearLayout) activity.findViewById(R.id.LinerLayoutGraficas);
		// Cards are inflated with a null parent, so they are detached until added to
		// layoutPrincipal near the end of onCreate.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View cardViewPie = inflater.inflate(R.layout.tarjeta_grafica_tarta, null);
		// The pie spinner offers four period choices, in the order the strings are listed here;
		// the position of the selected choice is what its listener receives.
		String arraySpinner[] = new String[] { getResources().getString(R.string.spinner_grafica_mes_actual),
				getResources().getString(R.string.spinner_grafica_3_meses),
				getResources().getString(R.string.spinner_grafica_anual),
				getResources().getString(R.string.grafica_tarta_todo) };
		// onCreate gives the pie card its spinner only; the chart content is left to
		// GraphItemSelectedListener.
		spinnerPie = (Spinner) cardViewPie.findViewById(R.id.spinnerTipos);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row_graficas,
				arraySpinner);
		spinnerPie.setAdapter(spinnerAdapter);

		/***************** Crear tarjeta de grafica de linea ********************************/
		View cardViewLine = inflater.inflate(R.layout.tarjeta_grafica_linea, null);
		/** Establecer etiquetas con nombres meses **/
		TextView line1 = (TextView) cardViewLine.findViewById(R.id.textView1);
		TextView line2 = (TextView) cardViewLine.findViewById(R.id.textView2);
		TextView line3 = (TextView) cardViewLine.findViewById(R.id.textView3);
		TextView line4 = (TextView) cardViewLine.findViewById(R.id.textView4);
		TextView line5 = (TextView) cardViewLine.findViewById(R.id.textView5);
		TextView line6 = (TextView) cardViewLine.findViewById(R.id.textView6);
		/** Views precio mensual **/
		TextView totalMes1 = (TextView) cardViewLine.findViewById(R.id.textViewTotalMes1);
		TextView totalMes2 = (TextView) cardViewLine.findViewById(R.id.textViewTotalMes2);
		TextView totalMes3 = (TextView) cardViewLine.findViewById(R.id.textViewTotalMes3);
		TextView totalMes4 = (TextView) cardViewLine.findViewById(R.id.textViewTotalMes4);
		TextView totalMes5 = (TextView) cardViewLine.findViewById(R.id.textViewTotalMes5);
		TextView totalMes6 = (TextView) cardViewLine.findViewById(R.id.textViewTotalMes6);

		// Five choices for the six-month line card. onCreate does not fill the card's month labels
		// (line1..line6) or totals (totalMes1..totalMes6); they are handed to GraphPeriodListener
		// instead.
		String lineSpinner[] = new String[] { getResources().getString(R.string.grafica_linea_total),
				getResources().getString(R.string.grafica_linea_repo),
				getResources().getString(R.string.grafica_linea_mant),
				getResources().getString(R.string.grafica_linea_reci),
				getResources().getString(R.string.grafica_linea_otro) };
		spinnerLine = (Spinner) cardViewLine.findViewById(R.id.spinnerTiposGraficaLinea);
		ArrayAdapter<String> spinnerAdapterLine = new ArrayAdapter<String>(this, R.layout.spinner_row_graficas,
				lineSpinner);
		spinnerLine.setAdapter(spinnerAdapterLine);

		/******************* Crear tarjeta grafica barras ********************************/
		View cardViewBar = inflater.inflate(R.layout.tarjeta_grafica_barra, null);
		// Each bar option is prefixed with the volume unit symbol and a space. If "unidadVolumen"
		// is absent, string concatenation yields the text "null" followed by a space rather than
		// throwing.
		String barSpinner[] = new String[] {
				(String) settingsMap.get("unidadVolumen") + " "
						+ getResources().getString(R.string.grafica_barra_litros_mensuales),
				(String) settingsMap.get("unidadVolumen") + " " + getResources().getString(R.string.grafica_barra_litros_12meses),
				(String) settingsMap.get("unidadVolumen") + " "
						+ getResources().getString(R.string.grafica_barra_litros_marca) };
		spinnerBar = (Spinner) cardViewBar.findViewById(R.id.spinnerTiposGraficaBarra);
		ArrayAdapter<String> spinnerAdapterBar = new ArrayAdapter<String>(this, R.layout.spinner_row_graficas,
				barSpinner);
		spinnerBar.setAdapter(spinnerAdapterBar);

		/******************* Grafico de linea evolucion de precio ********************************/
		View cardViewLine12meses = inflater.inflate(R.layout.tarjeta_grafica_linea_12meses, null);
		/** Establecer etiquetas con nombres meses **/
		TextView line1_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView1);
		TextView line2_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView2);
		TextView line3_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView3);
		TextView line4_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView4);
		TextView line5_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView5);
		TextView line6_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView6);
		TextView line7_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView7);
		TextView line8_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView8);
		TextView line9_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView9);
		TextView line10_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView10);
		TextView line11_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView11);
		TextView line12_12 = (TextView) cardViewLine12meses.findViewById(R.id.textView12);
		/** Views precio mensual **/
		TextView totalMes_12_1 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes1);
		TextView totalMes_12_2 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes2);
		TextView totalMes_12_3 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes3);
		TextView totalMes_12_4 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes4);
		TextView totalMes_12_5 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes5);
		TextView totalMes_12_6 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes6);
		TextView totalMes_12_7 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes7);
		TextView totalMes_12_8 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes8);
		TextView totalMes_12_9 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes9);
		TextView totalMes_12_10 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes10);
		TextView totalMes_12_11 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes11);
		TextView totalMes_12_12 = (TextView) cardViewLine12meses.findViewById(R.id.textViewTotalMes12);

		// Keys "-11mes" to "-1mes" and "mesActual" hold the twelve averages as strings, oldest
		// first; keys "nombreMes12" down to "nombreMes" hold the matching month label texts.
		HashMap precios12meses = statistics.getMonthlyPriceAverages();
		// parseFloat accepts forms such as "1.35" or "0"; a null value throws NullPointerException
		// and text that is not a number throws NumberFormatException.
		float mes_11 = Float.parseFloat((String) precios12meses.get("-11mes"));
		float mes_10 = Float.parseFloat((String) precios12meses.get("-10mes"));
		float mes_9 = Float.parseFloat((String) precios12meses.get("-9mes"));
		float mes_8 = Float.parseFloat((String) precios12meses.get("-8mes"));
		float mes_7 = Float.parseFloat((String) precios12meses.get("-7mes"));
		float mes_6 = Float.parseFloat((String) precios12meses.get("-6mes"));
		float mes_5 = Float.parseFloat((String) precios12meses.get("-5mes"));
		float mes_4 = Float.parseFloat((String) precios12meses.get("-4mes"));
		float mes_3 = Float.parseFloat((String) precios12meses.get("-3mes"));
		float mes_2 = Float.parseFloat((String) precios12meses.get("-2mes"));
		float mes_1 = Float.parseFloat((String) precios12meses.get("-1mes"));
		float mes_actual = Float.parseFloat((String) precios12meses.get("mesActual"));

		/** Determinar valor maximo de precios mensuales **/
		maxMonthlyValue = mes_11;
		// Running maximum over the twelve parsed averages, starting from the oldest month. For
		// example, 1.35, 1.41 and 1.52 with the rest lower leave 1.52. Ties keep the earlier
		// value, which makes no difference to the result.
		if (mes_10 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_10;
		}
		if (mes_9 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_9;
		}
		if (mes_8 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_8;
		}
		if (mes_7 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_7;
		}
		if (mes_6 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_6;
		}
		if (mes_5 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_5;
		}
		if (mes_4 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_4;
		}
		if (mes_3 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_3;
		}
		if (mes_2 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_2;
		}
		if (mes_1 > maxMonthlyValue)
		{
			maxMonthlyValue = mes_1;
		}
		if (mes_actual > maxMonthlyValue)
		{
			maxMonthlyValue = mes_actual;
		}

		// One line series for the price chart; it gets at most twelve points, with X running from
		// 0 for the oldest month to 11 for the current month.
		com.echo.holographlibrary.Line line12Meses = new com.echo.holographlibrary.Line();
		// Becomes true once any month has a point, so the LineGraph is configured only when there
		// is something to plot.
		boolean showGraphic = false;

		// A month is skipped only when its raw string is exactly "0". A value written as "0.0"
		// would still be plotted at Y 0. A skipped month adds no point and leaves its total label
		// with whatever text the layout gives it.
		if (!((String) precios12meses.get("-11mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			// Fixed X positions keep each month in its own column even when earlier months were
			// skipped; if "-10mes" is "0", the next point still lands at X 2.
			p.setX(0.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-11mes")));
			line12Meses.addPoint(p);
			// The displayed total is the raw string with the currency symbol appended directly,
			// with no separator, so "1.35" shows as "1.35" followed by the symbol.
			totalMes_12_1.setText(((String) precios12meses.get("-11mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-10mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(1.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-10mes")));
			line12Meses.addPoint(p);
			totalMes_12_2.setText(((String) precios12meses.get("-10mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-9mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(2.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-9mes")));
			line12Meses.addPoint(p);
			totalMes_12_3.setText(((String) precios12meses.get("-9mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-8mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(3.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-8mes")));
			line12Meses.addPoint(p);
			totalMes_12_4.setText(((String) precios12meses.get("-8mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-7mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(4.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-7mes")));
			line12Meses.addPoint(p);
			totalMes_12_5.setText(((String) precios12meses.get("-7mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-6mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(5.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-6mes")));
			line12Meses.addPoint(p);
			totalMes_12_6.setText(((String) precios12meses.get("-6mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-5mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(6.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-5mes")));
			line12Meses.addPoint(p);
			totalMes_12_7.setText(((String) precios12meses.get("-5mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-4mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(7.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-4mes")));
			line12Meses.addPoint(p);
			totalMes_12_8.setText(((String) precios12meses.get("-4mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-3mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(8.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-3mes")));
			line12Meses.addPoint(p);
			totalMes_12_9.setText(((String) precios12meses.get("-3mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-2mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(9.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-2mes")));
			line12Meses.addPoint(p);
			totalMes_12_10.setText(((String) precios12meses.get("-2mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("-1mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(10.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("-1mes")));
			line12Meses.addPoint(p);
			totalMes_12_11.setText(((String) precios12meses.get("-1mes")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		if (!((String) precios12meses.get("mesActual")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(11.0f);
			p.setY(Float.parseFloat((String) precios12meses.get("mesActual")));
			line12Meses.addPoint(p);
			totalMes_12_12.setText(((String) precios12meses.get("mesActual")) + (String) settingsMap.get("moneda"));
			showGraphic = true;
		}
		// setRangeY uses the maximum computed above, so the tallest point reaches the top;
		// setMaxX(11) pins the X axis to all twelve month slots even if only some points exist.
		if (showGraphic)
		{
			LineGraph linea12Mes = (LineGraph) cardViewLine12meses.findViewById(R.id.graphLine12meses);
			linea12Mes.addLine(line12Meses);
			linea12Mes.setRangeY(0, maxMonthlyValue);
			// Passes 5 to the library's setLineToFill; the value is kept as written.
			linea12Mes.setLineToFill(5);
			linea12Mes.setMaxX(11.0f);
		}

		// The colour is set on the same Line object that may already have been added to the graph.
		line12Meses.setColor(Color.parseColor("#0099cc"));
		// Label order is reversed against the key suffix: the leftmost label (X 0, month "-11mes")
		// gets "nombreMes12" and the rightmost (X 11, "mesActual") gets "nombreMes".
		line1_12.setText((CharSequence) precios12meses.get("nombreMes12"));
		line2_12.setText((CharSequence) precios12meses.get("nombreMes11"));
		line3_12.setText((CharSequence) precios12meses.get("nombreMes10"));
		line4_12.setText((CharSequence) precios12meses.get("nombreMes9"));
		line5_12.setText((CharSequence) precios12meses.get("nombreMes8"));
		line6_12.setText((CharSequence) precios12meses.get("nombreMes7"));
		line7_12.setText((CharSequence) precios12meses.get("nombreMes6"));
		line8_12.setText((CharSequence) precios12meses.get("nombreMes5"));
		line9_12.setText((CharSequence) precios12meses.get("nombreMes4"));
		line10_12.setText((CharSequence) precios12meses.get("nombreMes3"));
		line11_12.setText((CharSequence) precios12meses.get("nombreMes2"));
		line12_12.setText((CharSequence) precios12meses.get("nombreMes"));

		// Compares the float's text form against "0.0", the output of String.valueOf(0.0f), so the
		// axis labels keep their layout text when every average is zero. Otherwise a maximum of
		// 1.52 shows "1.52" at the top and "0.76" on the half-way label.
		if (!String.valueOf(maxMonthlyValue).equals("0.0"))
		{
			maxValueLabel = (TextView) cardViewLine12meses.findViewById(R.id.textViewMaxPrecio);
			maxValueLabel.setText(String.valueOf(maxMonthlyValue));
			halfValueLabel = (TextView) cardViewLine12meses.findViewById(R.id.textView15);
			halfValueLabel.setText(String.valueOf(maxMonthlyValue / 2));
		}

		/****************** Chart total unidades medidas por mes ******************************************/
		View cardViewLineTotalUnidadesMes = inflater.inflate(R.layout.tarjeta_grafica_linea_total_kilometros, null);
		/** Establecer etiquetas con nombres meses **/
		TextView lineTotalMes_1 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView1);
		TextView lineTotalMes_2 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView2);
		TextView lineTotalMes_3 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView3);
		TextView lineTotalMes_4 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView4);
		TextView lineTotalMes_5 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView5);
		TextView lineTotalMes_6 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView6);
		TextView lineTotalMes_7 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView7);
		TextView lineTotalMes_8 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView8);
		TextView lineTotalMes_9 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView9);
		TextView lineTotalMes_10 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView10);
		TextView lineTotalMes_11 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView11);
		TextView lineTotalMes_12 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView12);
		/** Views unidades mensuales **/
		TextView totalMes_TOT_1 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes1);
		TextView totalMes_TOT_2 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes2);
		TextView totalMes_TOT_3 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes3);
		TextView totalMes_TOT_4 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes4);
		TextView totalMes_TOT_5 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes5);
		TextView totalMes_TOT_6 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes6);
		TextView totalMes_TOT_7 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes7);
		TextView totalMes_TOT_8 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes8);
		TextView totalMes_TOT_9 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes9);
		TextView totalMes_TOT_10 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes10);
		TextView totalMes_TOT_11 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes11);
		TextView totalMes_TOT_12 = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewTotalMes12);

		// Same key layout as the price map ("-11mes".."mesActual" plus
		// "nombreMes12".."nombreMes"), but these values must parse as whole numbers.
		HashMap maxDistanceByMonth = statistics.getMonthlyMaxDistances();
		// parseInt rejects decimal text such as "120.5" with NumberFormatException, so the
		// repository must supply integer strings here.
		int m_11 = Integer.parseInt((String) maxDistanceByMonth.get("-11mes"));
		int m_10 = Integer.parseInt((String) maxDistanceByMonth.get("-10mes"));
		int m_9 = Integer.parseInt((String) maxDistanceByMonth.get("-9mes"));
		int m_8 = Integer.parseInt((String) maxDistanceByMonth.get("-8mes"));
		int m_7 = Integer.parseInt((String) maxDistanceByMonth.get("-7mes"));
		int m_6 = Integer.parseInt((String) maxDistanceByMonth.get("-6mes"));
		int m_5 = Integer.parseInt((String) maxDistanceByMonth.get("-5mes"));
		int m_4 = Integer.parseInt((String) maxDistanceByMonth.get("-4mes"));
		int m_3 = Integer.parseInt((String) maxDistanceByMonth.get("-3mes"));
		int m_2 = Integer.parseInt((String) maxDistanceByMonth.get("-2mes"));
		int m_1 = Integer.parseInt((String) maxDistanceByMonth.get("-1mes"));
		int m_actual = Integer.parseInt((String) maxDistanceByMonth.get("mesActual"));

		// Same oldest-first running maximum as the price chart, using int comparisons; for 800,
		// 1235 and 990 the result is 1235.
		maxMonthlyUnits = m_11;
		if (m_10 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_10;
		}
		if (m_9 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_9;
		}
		if (m_8 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_8;
		}
		if (m_7 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_7;
		}
		if (m_6 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_6;
		}
		if (m_5 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_5;
		}
		if (m_4 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_4;
		}
		if (m_3 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_3;
		}
		if (m_2 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_2;
		}
		if (m_1 > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_1;
		}
		if (m_actual > maxMonthlyUnits)
		{
			maxMonthlyUnits = m_actual;
		}

		// Plays the same role as showGraphic, for the distance chart.
		boolean showTotalUnit = false;
		com.echo.holographlibrary.Line totalUnidadesMes = new com.echo.holographlibrary.Line();

		// Same rules as the price points: only an exact "0" string skips a month, X is fixed per
		// month, and the value is re-parsed as a float for Y. The label suffix is the distance
		// unit symbol instead of the currency.
		if (!((String) maxDistanceByMonth.get("-11mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(0.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-11mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_1.setText(((String) maxDistanceByMonth.get("-11mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-10mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(1.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-10mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_2.setText(((String) maxDistanceByMonth.get("-10mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-9mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(2.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-9mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_3.setText(((String) maxDistanceByMonth.get("-9mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-8mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(3.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-8mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_4.setText(((String) maxDistanceByMonth.get("-8mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-7mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(4.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-7mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_5.setText(((String) maxDistanceByMonth.get("-7mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-6mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(5.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-6mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_6.setText(((String) maxDistanceByMonth.get("-6mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-5mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(6.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-5mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_7.setText(((String) maxDistanceByMonth.get("-5mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-4mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(7.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-4mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_8.setText(((String) maxDistanceByMonth.get("-4mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-3mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(8.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-3mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_9.setText(((String) maxDistanceByMonth.get("-3mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-2mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(9.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-2mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_10.setText(((String) maxDistanceByMonth.get("-2mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("-1mes")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(10.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("-1mes")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_11.setText(((String) maxDistanceByMonth.get("-1mes")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}
		if (!((String) maxDistanceByMonth.get("mesActual")).equals("0"))
		{
			com.echo.holographlibrary.LinePoint p = new com.echo.holographlibrary.LinePoint();
			p.setX(11.0f);
			p.setY(Float.parseFloat((String) maxDistanceByMonth.get("mesActual")));
			totalUnidadesMes.addPoint(p);
			totalMes_TOT_12.setText(((String) maxDistanceByMonth.get("mesActual")) + (String) settingsMap.get("unidadMedida"));
			showTotalUnit = true;
		}

		// The distance chart's Y range is 0 to maxMonthlyUnits, widened to float; X is pinned to
		// twelve slots as before.
		if (showTotalUnit)
		{
			LineGraph lineTotalUnidadesMes = (LineGraph) cardViewLineTotalUnidadesMes.findViewById(R.id.graphLineTotalKilometros);
			lineTotalUnidadesMes.addLine(totalUnidadesMes);
			lineTotalUnidadesMes.setRangeY(0, maxMonthlyUnits);
			lineTotalUnidadesMes.setLineToFill(5);
			lineTotalUnidadesMes.setMaxX(11.0f);
		}

		// Month labels follow the same reversed mapping as the price card, leftmost from
		// "nombreMes12" to rightmost from "nombreMes".
		totalUnidadesMes.setColor(Color.parseColor("#cc0000"));
		lineTotalMes_1.setText((CharSequence) maxDistanceByMonth.get("nombreMes12"));
		lineTotalMes_2.setText((CharSequence) maxDistanceByMonth.get("nombreMes11"));
		lineTotalMes_3.setText((CharSequence) maxDistanceByMonth.get("nombreMes10"));
		lineTotalMes_4.setText((CharSequence) maxDistanceByMonth.get("nombreMes9"));
		lineTotalMes_5.setText((CharSequence) maxDistanceByMonth.get("nombreMes8"));
		lineTotalMes_6.setText((CharSequence) maxDistanceByMonth.get("nombreMes7"));
		lineTotalMes_7.setText((CharSequence) maxDistanceByMonth.get("nombreMes6"));
		lineTotalMes_8.setText((CharSequence) maxDistanceByMonth.get("nombreMes5"));
		lineTotalMes_9.setText((CharSequence) maxDistanceByMonth.get("nombreMes4"));
		lineTotalMes_10.setText((CharSequence) maxDistanceByMonth.get("nombreMes3"));
		lineTotalMes_11.setText((CharSequence) maxDistanceByMonth.get("nombreMes2"));
		lineTotalMes_12.setText((CharSequence) maxDistanceByMonth.get("nombreMes"));
		// Compares against "0", the int's text form, so the axis labels stay as laid out when
		// every month is zero.
		if (!String.valueOf(maxMonthlyUnits).equals("0"))
		{
			maxUnitsLabel = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textViewMaxPrecio);
			maxUnitsLabel.setText(String.valueOf(maxMonthlyUnits));
			halfUnitsLabel = (TextView) cardViewLineTotalUnidadesMes.findViewById(R.id.textView15);
			// Integer division truncates, so a maximum of 1235 shows 617 on the half-way label,
			// not 617.5.
			halfUnitsLabel.setText(String.valueOf(maxMonthlyUnits / 2));
		}

		/***************** Layout ********************************/
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in raw pixels. The pie card is added without these params, so only the four
		// cards after it get the 20-pixel top gap.
		params.setMargins(0, 20, 0, 0);
		// Add order sets the on-screen order from top to bottom: pie, six-month line, bar,
		// twelve-month price, twelve-month distance.
		layoutPrincipal.addView(cardViewPie);
		layoutPrincipal.addView(cardViewLine, params);
		layoutPrincipal.addView(cardViewBar, params);
		layoutPrincipal.addView(cardViewLine12meses, params);
		layoutPrincipal.addView(cardViewLineTotalUnidadesMes, params);
		layoutPrincipal.refreshDrawableState();

		// The layout animation is attached after all cards are in place so each child is animated
		// by the list_rotate controller. The spinner listeners that follow are registered last,
		// once every view they receive exists: the pie listener gets only this activity, the line
		// listener gets the twelve line-card TextViews in label-then-total order, and the bar
		// listener gets the whole bar card.
		LayoutAnimationController animacion = AnimationUtils.loadLayoutAnimation(ListadoGraficas.this, R.anim.list_rotate);
		layoutPrincipal.setLayoutAnimation(animacion);

		/***************** Establecer eventos tarjetas ********************************/
		/** Grafico tarta **/
		spinnerPie.setOnItemSelectedListener(new GraphItemSelectedListener(this));

		/** Grafico alineas **/
		spinnerLine.setOnItemSelectedListener(new GraphPeriodListener(this, line1, line2, line3, line4, line5, line6,
				totalMes1, totalMes2, totalMes3, totalMes4, totalMes5, totalMes6));

		/** Grafico barras **/
		spinnerBar.setOnItemSelectedListener(new BarSpinnerListener(this, cardViewBar));

	}

	/**
	 * Adds a single item with group 0, id 1 and order 1. The extra braces only group the icon and
	 * action-bar settings for that item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu Menu)
	{
		super.onCreateOptionsMenu(Menu);

		// Id 1 is the case in onOptionsItemSelected that opens the statistics screen.
		MenuItem item = Menu.add(0, 1, 1, R.string.mensaje_mostrar_estadisticas);
		{
			item.setIcon(R.drawable.estadisticas);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		return true;
	}

	/**
	 * Sends the back key straight to onBackPressed so result code 13 and the slide-down exit
	 * apply. No key is passed to the superclass, and the method returns false for every key,
	 * handled or not.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
		}
		return false;
	}

	/**
	 * Returns true only for ids that match a case. The toast cases use ids 0, 2, 3 and 4; the menu
	 * built here adds only id 1, and the up arrow arrives as android.R.id.home.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean eventConsumed = false;

		switch (item.getItemId())
		{
			case 0:
			{
				Toast.makeText(this, "Has pulsado el Item 1 del Action Bar", Toast.LENGTH_SHORT).show();
				eventConsumed = true;
				break;
			}
			// Starts ListadoEstadisticas and then finishes this activity at once, so the
			// statistics screen takes its place instead of sitting above it. The
			// slide_in_right/hold pair is applied after finish() as the switch animation.
			case 1:
			{
				Intent i = new Intent(this, ListadoEstadisticas.class);
				startActivityForResult(i, requestCode);
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
				eventConsumed = true;
				break;
			}
			case 2:
			{
				Toast.makeText(this, "Has pulsado el Item 3 del Action Bar", Toast.LENGTH_SHORT).show();
				eventConsumed = true;
				break;
			}
			case 3:
			{
				Toast.makeText(this, "Has pulsado el Item 4 del Action Bar", Toast.LENGTH_SHORT).show();
				eventConsumed = true;
				break;
			}
			case 4:
			{
				Toast.makeText(this, "Has pulsado el Item 5 del Action Bar", Toast.LENGTH_SHORT).show();
				eventConsumed = true;
				break;
			}
			// The action bar up arrow behaves exactly like the back key: result code 13, finish
			// and slide down.
			case android.R.id.home:
			{
				onBackPressed();
				eventConsumed = true;
				break;
			}

		}

		// A false return lets the framework keep looking for a handler for an item this switch did
		// not match.
		return eventConsumed;
	}

	/**
	 * The tracker is started after super.onStart(), so the activity is already started when it is
	 * reported.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * In onStop the order is reversed: the tracker is stopped before super.onStop(), mirroring
	 * onStart.
	 */
	@Override
	public void onStop()
	{
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

}
