/*
 * Robolectric tests that seed one selected vehicle with refuel, maintenance, receipt and other
 * costs dated on the 1st of months counted back from today, then open the statistics list and the
 * charts list and compare what they show with values recomputed from COSTS. seed writes the rows
 * through the app's own DAOs and repository, while sum and litres recompute expected money and
 * volume by kind letter and date predicate. choose drives the chart spinners, and slices, bars and
 * points read the drawn values back by reflection. Because every date is relative to TODAY,
 * year-based expectations are derived at run time rather than fixed.
 */
package com.telratec.topmotor.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.echo.holographlibrary.Bar;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.ListadoEstadisticas;
import com.telratec.topmotor.activities.ListadoGraficas;
import com.telratec.topmotor.data.VehicleColumns;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.inappbilling.MainActivityPagos;
import com.telratec.topmotor.utilities.AppUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Statistics and charts of the selected vehicle, over costs entered across several months. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChartsTest {

    /**
     * Read once at class load, so every seeded date and every expected figure refer to the same
     * day even if a run passes midnight.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** Kind, months back (dated the 1st), amount, distance, unit price, fuel brand. */
    private static final Object[][] COSTS = {
        {"R", 0, "50.00", 10500, "1.25", 1},
        {"R", 0, "30.00", 10800, "1.50", 2},
        {"R", 1, "70.00", 10500, "1.75", 1},
        {"M", 0, "120.00", 10650},
        {"S", 1, "300.00"},
        {"I", 2, "80.00"},
        {"O", 0, "15.50", 10700},
        {"O", 4, "20.00", 10200},
        {"O", 13, "100.00", 4000},
    };

    /**
     * Each cost is dated on the 1st of its month, so a month-0 cost is never after today; for
     * example, a row with 2 months back, run on 15 June, is dated 1 April.
     */
    private static LocalDate dateOf(Object[] cost) {
        return TODAY.withDayOfMonth(1).minusMonths((Integer) cost[1]);
    }

    /** A vehicle in €, km and l, selected, with COSTS entered through the app's own inserts. */
    private static String seed(Object[][] costs) {
        // The vehicle row is written directly into its table, and its generated row id becomes the
        // vehicle id used for selection and for every event below.
        VehicleDao vehicles = new VehicleDao(AppDriver.context());
        vehicles.open();
        ContentValues car = new ContentValues();
        car.put(VehicleColumns.nameColumn, "Car");
        car.put(VehicleColumns.fuelColumn, "G");
        car.put(VehicleColumns.measureUnitIdColumn, 1);
        car.put(VehicleColumns.currencyIdColumn, 1);
        car.put(VehicleColumns.volumeUnitIdColumn, 1);
        String id = String.valueOf(vehicles.database.insert(VehicleColumns.tableName, null, car));
        ConfigDao config = new ConfigDao(AppDriver.context());
        config.open();
        config.setSelectedVehicle(id, "Car");
        EventRepository events = new EventRepository(AppDriver.context());
        events.openDatabase();
        RefuelDao refuels = new RefuelDao(AppDriver.context());
        refuels.open();
        for (Object[] c : costs) {
            String kind = (String) c[0];
            String date = dateOf(c).toString();
            String amount = (String) c[2];
            if (kind.equals("R")) {
                // The refuel detail row (unit price, fuel brand) is inserted first so that its
                // returned id can be linked from the refuel event.
                int refuel = refuels.insertRefuel((String) c[4], (Integer) c[5]);
                events.insertRefuel(date, amount, String.valueOf(c[3]), "R", refuel, id, 1);
            } else if (kind.equals("M")) {
                events.insertMaintenanceEvent("Oil", "", amount, date, "M", id, String.valueOf(c[3]), 0);
            } else if (kind.equals("O")) {
                events.insertOtherExpenseEvent("Wash", "", amount, String.valueOf(c[3]), date, "O", id);
            } else {
                events.insertReceiptEvent("Policy", "", amount, date, kind, id, 0);
            }
        }
        return id;
    }

    /**
     * Matches kinds with contains, so "SI" selects both receipt letters and "RMSIO" selects every
     * cost.
     */
    private static double sum(String kinds, Predicate<LocalDate> when) {
        double sum = 0;
        for (Object[] c : COSTS) {
            if (kinds.contains((String) c[0]) && when.test(dateOf(c))) {
                sum += Double.parseDouble((String) c[2]);
            }
        }
        return sum;
    }

    /**
     * Litres are amount divided by unit price for each refuel, e.g. 50.00 / 1.25 = 40 and 30.00 /
     * 1.50 = 20, giving 60 for this month.
     */
    private static double litres(Predicate<LocalDate> when) {
        double sum = 0;
        for (Object[] c : COSTS) {
            if (c[0].equals("R") && when.test(dateOf(c))) {
                sum += Double.parseDouble((String) c[2]) / Double.parseDouble((String) c[4]);
            }
        }
        return sum;
    }

    /**
     * Matches only the 1st of the month that many months back, which is exactly the date dateOf
     * gives such rows.
     */
    private static Predicate<LocalDate> monthsBack(int back) {
        return d -> d.equals(TODAY.withDayOfMonth(1).minusMonths(back));
    }

    /**
     * Which rows match depends on the current month: in January only month-0 rows are in this
     * year, and later in the year rows one, two or four months back join them.
     */
    private static final Predicate<LocalDate> THIS_YEAR = d -> d.getYear() == TODAY.getYear();

    /**
     * Formats with grouping and two decimals followed by the euro sign, the same shape the cards
     * show, e.g. 215.5 becomes 215.50€.
     */
    private static String money(Object value) {
        return new DecimalFormat("#,##0.00").format(value) + "\u20AC";
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Seeds the costs and starts the app on its vehicle page, the starting point for both routes
     * to the charts.
     */
    private static Activity vehiclePage(Object[][] costs) {
        seed(costs);
        return AppDriver.start();
    }

    /**
     * AppDriver.next returns the activity started by the click on the statistics link.
     */
    private static Activity statistics(Object[][] costs) {
        Activity main = vehiclePage(costs);
        AppDriver.click(main, R.id.textViewEstadisticas);
        return AppDriver.next(main);
    }

    @Test
    public void statisticsShowMonthAndYearFigures() {
        Activity stats = statistics(COSTS);
        assertEquals(ListadoEstadisticas.class, stats.getClass());
        ViewGroup cards = stats.findViewById(R.id.LinerLayoutEstadisticas);
        assertEquals(2, cards.getChildCount());
        String day = stats.getString(R.string.estadisticas_dia);

        View month = cards.getChildAt(0);
        BigDecimal monthTotal = BigDecimal.valueOf(sum("RMSIO", monthsBack(0)));
        assertEquals(money(monthTotal), text(month, R.id.textViewTotal));
        assertEquals(money(monthTotal.divide(BigDecimal.valueOf(TODAY.getDayOfMonth()), 2, RoundingMode.HALF_EVEN)) + day,
                text(month, R.id.textViewEuroDia));
        assertEquals("80.00\u20AC", text(month, R.id.textViewTotalRepostajes));
        assertEquals("120.00\u20AC", text(month, R.id.textViewTotalMantenimientos));
        assertEquals("0.00\u20AC", text(month, R.id.textViewTotalRecibos));
        assertEquals("15.50\u20AC", text(month, R.id.textViewTotalOtros));
        assertEquals(Arrays.asList("2", "1", "0", "1"), Arrays.asList(text(month, R.id.textViewRepostajesTotales),
                text(month, R.id.textViewMantenimientosTotales), text(month, R.id.textViewRecibosTotales),
                text(month, R.id.textViewOtrosTotales)));
        assertEquals("60.00l", text(month, R.id.textViewLitrosTotales));
        // 300 is the spread between this month's highest and lowest distances, 10800 and 10500.
        assertEquals("300km", text(month, R.id.textViewTotalKilometraje));

        View year = cards.getChildAt(1);
        // Starting at TODAY, the loop finds the earliest cost date in this year; month-0 rows are
        // dated the 1st, so first ends no later than the 1st of this month.
        LocalDate first = TODAY;
        for (Object[] c : COSTS) {
            if (THIS_YEAR.test(dateOf(c)) && dateOf(c).isBefore(first)) {
                first = dateOf(c);
            }
        }
        BigDecimal yearTotal = BigDecimal.valueOf(sum("RMSIO", THIS_YEAR));
        // Months are counted inclusively from the first cost month to today, e.g. a first cost on
        // 1 February with today in June gives 6 + 1 - 2 = 5.
        BigDecimal months = BigDecimal.valueOf(TODAY.getMonthValue() + 1 - first.getMonthValue());
        // Days run from the 1st of that month through today inclusive, so a year starting 1 June
        // and viewed on 10 June divides by 10.
        long days = ChronoUnit.DAYS.between(first.withDayOfMonth(1), TODAY) + 1;
        assertEquals(money(yearTotal), text(year, R.id.textViewTotal));
        assertEquals(money(yearTotal.divide(BigDecimal.valueOf(days), 2, RoundingMode.HALF_EVEN)) + day,
                text(year, R.id.textViewEuroDia));
        String[] kinds = {"R", "M", "SI", "O"};
        int[] totals = {R.id.textViewTotalRepostajes, R.id.textViewTotalMantenimientos, R.id.textViewTotalRecibos,
            R.id.textViewTotalOtros};
        int[] perMonth = {R.id.textViewRepostajesTotales, R.id.textViewMantenimientosTotales,
            R.id.textViewRecibosTotales, R.id.textViewOtrosTotales};
        for (int k = 0; k < 4; k++) {
            BigDecimal kindTotal = BigDecimal.valueOf(sum(kinds[k], THIS_YEAR));
            assertEquals(money(kindTotal), text(year, totals[k]));
            assertEquals(money(kindTotal.divide(months, 2, RoundingMode.HALF_EVEN)), text(year, perMonth[k]));
        }
        // Year litres reuse the money format and only swap the unit sign, so the text keeps two
        // decimals, e.g. 100.00l from February onward, when the 40 litres one month back count
        // too.
        assertEquals(money(litres(THIS_YEAR)).replace("\u20AC", "l"), text(year, R.id.textViewLitrosTotales));
        assertEquals("300km", text(year, R.id.textViewTotalKilometraje));
    }

    /**
     * With AppUtils.setEnabled(false), menu item 1 shows the dialog titled
     * titulo_popup_sin_conexion, and its positive button neither starts an activity nor finishes
     * the list.
     */
    @Test
    public void chartsGateFromStatistics() {
        Activity stats = statistics(COSTS);

        AppUtils.setEnabled(false);
        shadowOf(stats).clickMenuItem(1);
        AlertDialog offline = AppDriver.dialog();
        assertEquals(stats.getString(R.string.titulo_popup_sin_conexion), shadowOf(offline).getTitle().toString());
        AppDriver.press(offline, AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(stats).getNextStartedActivity());
        assertFalse(stats.isFinishing());

        AppUtils.setEnabled(true);
        // The recorded dialogs are cleared first so that the premium dialog is the only one
        // AppDriver.dialog can find.
        ShadowAlertDialog.reset();
        shadowOf(stats).clickMenuItem(1);
        AlertDialog premium = AppDriver.dialog();
        assertEquals(stats.getString(R.string.titulo_popup_vehiculo_premium), shadowOf(premium).getTitle().toString());
        AppDriver.press(premium, AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(stats).getNextStartedActivity());
        assertFalse(stats.isFinishing());

        // Only the positive button leads on: it starts MainActivityPagos and finishes the
        // statistics list.
        shadowOf(stats).clickMenuItem(1);
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent purchase = shadowOf(stats).getNextStartedActivity();
        assertEquals(MainActivityPagos.class.getName(), purchase.getComponent().getClassName());
        assertTrue(stats.isFinishing());
    }

    /**
     * After AppUtils.setFlagTwo(), menu item 1 skips every dialog and swaps to ListadoGraficas,
     * and the same item on the charts list swaps back, each side finishing itself.
     */
    @Test
    public void chartsOpenFromStatisticsWhenGraphsOwned() {
        Activity stats = statistics(COSTS);
        AppUtils.setFlagTwo();
        ShadowAlertDialog.reset();
        shadowOf(stats).clickMenuItem(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Activity charts = AppDriver.next(stats);
        assertEquals(ListadoGraficas.class, charts.getClass());
        assertTrue(stats.isFinishing());
        shadowOf(charts).clickMenuItem(1);
        assertEquals(ListadoEstadisticas.class, AppDriver.next(charts).getClass());
        assertTrue(charts.isFinishing());
    }

    /**
     * The listener is called directly after idling, so the redraw for this position happens before
     * the assertions whether or not the spinner reported the selection on its own.
     */
    private static void choose(Activity charts, int spinnerId, int position) {
        Spinner spinner = charts.findViewById(spinnerId);
        spinner.setSelection(position);
        AppDriver.idle(Duration.ZERO);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, position);
    }

    /**
     * Reads the pie values from the graph view's private slices list; these field names belong to
     * the chart library, and the reads fail if they differ.
     */
    private static List<Float> slices(Activity charts) {
        List<Float> values = new ArrayList<Float>();
        for (Object slice : ReflectionHelpers.<List<Object>>getField(charts.findViewById(R.id.graph), "slices")) {
            values.add(ReflectionHelpers.<Float>getField(slice, "value"));
        }
        return values;
    }

    private static List<Float> bars(Activity charts) {
        List<Float> values = new ArrayList<Float>();
        for (Bar bar : ReflectionHelpers.<List<Bar>>getField(charts.findViewById(R.id.graphBarra), "bars")) {
            values.add(ReflectionHelpers.<Float>getField(bar, "value"));
        }
        return values;
    }

    /** Points of the first line of a LineGraph, as x, y, x, y ... */
    private static List<Float> points(Activity charts, int graphId) {
        // Only the first line is read; where no line is expected, the tests check the lines field
        // themselves instead of calling this.
        List<Object> lines = ReflectionHelpers.getField(charts.findViewById(graphId), "lines");
        List<Float> values = new ArrayList<Float>();
        for (Object point : ReflectionHelpers.<List<Object>>getField(
                lines.get(0), "points")) {
            values.add(ReflectionHelpers.<Float>getField(point, "x"));
            values.add(ReflectionHelpers.<Float>getField(point, "y"));
        }
        return values;
    }

    /**
     * Expectations are narrowed to float to match the chart fields, so 1.375 or 10800 compare
     * exactly.
     */
    private static List<Float> floats(double... values) {
        List<Float> list = new ArrayList<Float>();
        for (double v : values) {
            list.add((float) v);
        }
        return list;
    }

    @Test
    public void chartsFromVehiclePageDrawEachChoice() {
        Activity main = vehiclePage(COSTS);
        AppUtils.setFlagTwo();
        AppDriver.click(main, R.id.TextViewGraficas);
        Activity charts = AppDriver.next(main);
        assertEquals(ListadoGraficas.class, charts.getClass());

        // Pie: refuels, maintenance, receipts, others for this month, three months, this year, all.
        LocalDate threeMonths = TODAY.withDayOfMonth(1).minusMonths(2);
        // Four pie periods in spinner order: this month, the three calendar months from the 1st
        // two months back, this year, and all time. Each slice is a rounded sum, e.g. this month's
        // pie is 80, 120, 0, 16.
        List<Predicate<LocalDate>> periods = Arrays.asList(monthsBack(0), d -> !d.isBefore(threeMonths), THIS_YEAR,
                d -> true);
        for (int p = 0; p < 4; p++) {
            choose(charts, R.id.spinnerTipos, p);
            Predicate<LocalDate> when = periods.get(p);
            assertEquals("pie " + p, floats(Math.round(sum("R", when)), Math.round(sum("M", when)),
                    Math.round(sum("SI", when)), Math.round(sum("O", when))), slices(charts));
        }

        // Line: the last six months of all costs, refuels, maintenance, receipts, others.
        String[] kinds = {"RMSIO", "R", "M", "SI", "O"};
        // Line choices in spinner order: all costs, refuels, maintenance, receipts, others.
        for (int p = 0; p < 5; p++) {
            choose(charts, R.id.spinnerTiposGraficaLinea, p);
            List<Float> expected = new ArrayList<Float>();
            for (int back = 5; back >= 0; back--) {
                // x runs from 0 to 5, oldest month to current, and y is the rounded month sum; for
                // all costs the last point is (5, 216) and the one before it (4, 370).
                expected.addAll(floats(5 - back, Math.round(sum(kinds[p], monthsBack(back)))));
            }
            assertEquals("line " + p, expected, points(charts, R.id.graphLine));
        }

        // Bars: litres of the last six months, of the last twelve, per fuel brand.
        choose(charts, R.id.spinnerTiposGraficaBarra, 0);
        // Six-month litres, oldest first: 70.00 / 1.75 = 40 one month back and 60 this month; the
        // twelve-month choice pads the same two values with ten leading zeros.
        assertEquals(floats(0, 0, 0, 0, 40, 60), bars(charts));
        choose(charts, R.id.spinnerTiposGraficaBarra, 1);
        assertEquals(floats(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 60), bars(charts));
        choose(charts, R.id.spinnerTiposGraficaBarra, 2);
        // Per-brand litres over all refuels: brand 1 has 40 + 40 = 80, brand 2 has 30.00 / 1.50 =
        // 20, and four zero bars follow.
        assertEquals(floats(80, 20, 0, 0, 0, 0), bars(charts));

        // Twelve months: average unit price and highest distance, only for months that have them.
        assertEquals(floats(10, 1.75, 11, 1.375), points(charts, R.id.graphLine12meses));
        // Twelve-month lines put x at 11 minus months back and skip empty months. Unit price is
        // 1.75 at 10 and (1.25 + 1.50) / 2 = 1.375 at 11. Highest distance is 10200 at 7 (the cost
        // four months back), 10500 at 10 and 10800 at 11, while the row thirteen months back falls
        // outside.
        assertEquals(floats(7, 10200, 10, 10500, 11, 10800), points(charts, R.id.graphLineTotalKilometros));
    }

    /**
     * Without setFlagTwo, the vehicle page's charts link opens the premium dialog and starts
     * nothing until its positive button leads to MainActivityPagos.
     */
    @Test
    public void chartsGateFromVehiclePage() {
        Activity main = vehiclePage(COSTS);
        AppDriver.click(main, R.id.TextViewGraficas);
        AlertDialog premium = AppDriver.dialog();
        assertEquals(main.getString(R.string.titulo_popup_vehiculo_premium), shadowOf(premium).getTitle().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        AppDriver.press(premium, AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivityPagos.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A vehicle with no costs: zeros on the cards, a blank pie, no bars, empty twelve-month lines. */
    @Test
    public void vehicleWithoutCostsShowsZeros() {
        // An empty cost table leaves only the vehicle, so the month card reads zero money, zero
        // litres and zero distance.
        Activity stats = statistics(new Object[0][]);
        View month = ((ViewGroup) stats.findViewById(R.id.LinerLayoutEstadisticas)).getChildAt(0);
        assertEquals("0.00\u20AC", text(month, R.id.textViewTotal));
        assertEquals("0.00l", text(month, R.id.textViewLitrosTotales));
        assertEquals("0km", text(month, R.id.textViewTotalKilometraje));
        AppUtils.setFlagTwo();
        shadowOf(stats).clickMenuItem(1);
        Activity charts = AppDriver.next(stats);
        choose(charts, R.id.spinnerTipos, 3);
        // Even with no costs, the all-time pie holds a single slice valued 2.
        assertEquals(floats(2), slices(charts));
        choose(charts, R.id.spinnerTiposGraficaBarra, 2);
        // The no-data message is read from textView1 in the bar graph's parent, and no bar remains
        // drawn.
        assertEquals(charts.getString(R.string.grafica_barra_sin_datos),
                text((View) charts.findViewById(R.id.graphBarra).getParent(), R.id.textView1));
        assertTrue(bars(charts).isEmpty());
        // The twelve-month price graph gets no line at all, which is why points is not used here.
        assertTrue(ReflectionHelpers.<List<Object>>getField(charts.findViewById(R.id.graphLine12meses), "lines").isEmpty());
    }

    /** Switching between a bar choice with data and one without leaves neither the other's message nor its bars. */
    @Test
    public void barChoicesDropEachOthersTitleAndBars() {
        // One refuel of 50.00 at 1.25 for brand 1, thirteen months back: its 40 litres appear per
        // brand but lie outside the six-month window.
        Activity stats = statistics(new Object[][] {{"R", 13, "50.00", 4000, "1.25", 1}});
        AppUtils.setFlagTwo();
        shadowOf(stats).clickMenuItem(1);
        Activity charts = AppDriver.next(stats);
        View card = (View) charts.findViewById(R.id.graphBarra).getParent();
        choose(charts, R.id.spinnerTiposGraficaBarra, 2);
        assertEquals(floats(40, 0, 0, 0, 0, 0), bars(charts));
        choose(charts, R.id.spinnerTiposGraficaBarra, 0);
        // Switching to six months replaces the brand bars with the no-data message.
        assertEquals(charts.getString(R.string.grafica_barra_sin_datos), text(card, R.id.textView1));
        assertTrue(bars(charts).isEmpty());
        choose(charts, R.id.spinnerTiposGraficaBarra, 2);
        // Switching back must clear the message to an empty string and redraw the 40-litre bar.
        assertEquals("", text(card, R.id.textView1));
        assertEquals(floats(40, 0, 0, 0, 0, 0), bars(charts));
    }

    /**
     * Goes through the string form so map values compare alike whether stored as numbers or text;
     * Math.round takes halves up, so 142.50 becomes 143.
     */
    private static String rounded(Object value) {
        return String.valueOf(Math.round(Double.parseDouble(String.valueOf(value))));
    }

    /** The period sums keep to the selected vehicle, to costs up to today, and to their calendar window. */
    @Test
    public void periodSumsKeepToVehicleTodayAndWindow() {
        String car = seed(COSTS);
        EventRepository events = new EventRepository(AppDriver.context());
        events.openDatabase();
        // Three extra rows probe the filters: 999.00 for vehicle id 999, 7.00 on the day before
        // the three-month window opens, and a 500.00 maintenance dated tomorrow.
        events.insertOtherExpenseEvent("Other car", "", "999.00", "1", TODAY.withDayOfMonth(1).toString(), "O", "999");
        LocalDate beforeWindow = TODAY.withDayOfMonth(1).minusMonths(2).minusDays(1);
        events.insertOtherExpenseEvent("Old", "", "7.00", "1", beforeWindow.toString(), "O", car);
        LocalDate tomorrow = TODAY.plusDays(1);
        events.insertMaintenanceEvent("Future", "", "500.00", tomorrow.toString(), "M", car, "1", 0);

        // Other-cost totals: this month is 15.50, and the three-month window adds nothing, since
        // the 20.00 row is four months back and the 7.00 row misses by a day, so both round to 16.
        // All time is 15.50 + 20 + 100 + 7 = 142.50, which rounds to 143, without the other
        // vehicle's 999.00.
        assertEquals("16", rounded(events.getPeriodTotals(0).get("total_otros")));
        assertEquals("16", rounded(events.getPeriodTotals(1).get("total_otros")));
        assertEquals("143", rounded(events.getPeriodTotals(3).get("total_otros")));
        // Maintenance stays 120 in every period because tomorrow's 500.00 lies after today.
        for (int p = 0; p < 4; p++) {
            assertEquals("120", rounded(events.getPeriodTotals(p).get("total_mantenimientos")));
        }
        // Whether the 7.00 row counts for the year depends on the run date: from January to March
        // the day before the window falls in the previous year, so 7 is not added.
        long yearOthers = Math.round(sum("O", THIS_YEAR) + (beforeWindow.getYear() == TODAY.getYear() ? 7 : 0));
        assertEquals(String.valueOf(yearOthers), rounded(events.getPeriodTotals(2).get("total_otros")));
        // getLastSixMonthsExpenses takes the line spinner's order, so index 2 gives maintenance
        // and index 4 other costs for the current month.
        assertEquals("120", rounded(events.getLastSixMonthsExpenses(2).get("mesActual")));
        assertEquals("16", rounded(events.getLastSixMonthsExpenses(4).get("mesActual")));

        // The current-month summary holds amounts as two-decimal text. Its maintenance count
        // includes tomorrow's event when tomorrow is still this month, while the maintenance total
        // stays 120.00.
        java.util.HashMap month = events.getCurrentMonthSummary();
        assertEquals("120.00", month.get("total_mantenimientos"));
        assertEquals("15.50", month.get("total_otros"));
        assertEquals(tomorrow.getMonth() == TODAY.getMonth() ? "2" : "1", month.get("num_mantenimientos"));
    }
}
