/*
 * Drives the refuel page of the lists screen and the refuel add and edit forms under Robolectric,
 * starting from the start screen as a user would. vehicle() stores a vehicle and marks it selected
 * in config. stored() writes each refuel as a repostajes row (price and brand) plus an event of
 * type "R" for the selected vehicle, whose tipo_gasto_id is that row's id; vehicle() must
 * therefore run before stored(). Tests read the adapter's group and child views, fill forms
 * through save() and check(), deliver results with AppDriver.returnResult and compare the joined
 * rows. check() opens a form straight from an intent, so the forms' odometer checks can be tested
 * without the list.
 */
package com.telratec.topmotor.refuels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.telratec.topmotor.start.StartJobsTest.clickText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.FormularioEditarGas;
import com.telratec.topmotor.activities.FormularioGas;
import com.telratec.topmotor.activities.FormularioMantenimiento;
import com.telratec.topmotor.activities.FormularioOtros;
import com.telratec.topmotor.activities.ListadosActivity;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.utilities.AppUtils;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Refuels and the lists screen, driven from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class RefuelJobsTest {

    /**
     * A new DAO is opened on each call; FuelBrandJobsTest also reads the selected vehicle through
     * it.
     */
    static ConfigDao config() {
        ConfigDao dao = new ConfigDao(AppDriver.context());
        dao.open();
        return dao;
    }

    /** Setup of another area's data: a vehicle stored and selected as the vehicle form does it. */
    static void vehicle(String name) {
        AppDriver.addVehicles(name);
        // rows() ends each row with ";", which is stripped here to leave the newest vehicle id as
        // a plain string.
        config().setSelectedVehicle(AppDriver.rows("select max(_id) from vehiculos").replace(";", ""), name);
    }

    /** Setup: a refuel stored through the same DAO calls as the refuel form's Save. */
    static void stored(String date, String km, String total, String price, int brandId) {
        RefuelDao refuels = new RefuelDao(AppDriver.context());
        refuels.open();
        EventRepository events = new EventRepository(AppDriver.context());
        events.openDatabase();
        // The refuel row is inserted first because its id becomes the event's tipo_gasto_id.
        int id = refuels.insertRefuel(price, brandId);
        // The event takes the currently selected vehicle and the day of week computed from the
        // date.
        events.insertRefuel(date, total, km, "R", id, config().getValue("vehiculo_selected_id"), AppUtils.getDayOfWeek(date));
    }

    /** Each event with its refuel's price and brand. */
    static String rows() {
        // The left join keeps any event with no matching refuel row; that event's refuel columns
        // then print as null.
        return AppDriver.rows("select e._id, e.tipo_gasto, e.fecha, e.distancia, e.importe, r.precio_unitario, r._marca_gasolina_id"
                + " from eventos e left join repostajes r on r._id = e.tipo_gasto_id order by e._id");
    }

    /** From the start screen, the lists screen opened by the main screen's button for a tab. */
    static ListadosActivity lists(int stringId) {
        Activity main = AppDriver.start();
        // clickText finds the main screen's button by the text of the given string.
        clickText(main, stringId);
        return AppDriver.next(main);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void pickDate(Activity form, int year, int month, int day) {
        AppDriver.click(form, R.id.txtFecha);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Takes a one-based month and converts it to DatePicker's zero-based month, so 3 picks
        // March.
        picker.updateDate(year, month - 1, day);
        AppDriver.press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /** Fills the open refuel form (add or edit) and presses Save. */
    static void save(Activity form, String date, String km, String total, String price, String brand) {
        String[] d = date.split("-");
        pickDate(form, Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        AppDriver.type(form, R.id.txtCuentaKilometros, km);
        AppDriver.type(form, R.id.editTextTotal, total);
        AppDriver.type(form, R.id.txtPrecioLitro, price);
        Spinner spinner = form.findViewById(R.id.txtNota);
        // Selects the spinner entry whose label equals the brand. An unmatched brand leaves the
        // current selection, so the stored brand id then follows the spinner's default.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (brand.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
    }

    static ExpandableListView refuelList(Activity lists) {
        // Returns the first view with the shared list id, which these tests read as the refuel
        // page's list.
        return lists.findViewById(android.R.id.list);
    }

    /** Taps a refuel row of the list, as the user does. */
    static void tapRefuel(ExpandableListView list, int group, int child) {
        // Expanding first gives the child a position in the flat list. The last-child flag is
        // passed as the list itself would pass it.
        list.expandGroup(group);
        boolean last = child == list.getExpandableListAdapter().getChildrenCount(group) - 1;
        View row = list.getExpandableListAdapter().getChildView(group, child, last, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // Idling lets the dialog shown by the click appear before AppDriver.dialog() reads it.
        AppDriver.idle(Duration.ZERO);
    }

    @Test
    public void listsScreenShowsFourTabsForTheVehicleAndNewOpensEachTabsForm() {
        vehicle("Golf");
        ListadosActivity lists = lists(R.string.listado1);
        ActionBar bar = lists.getActionBar();
        assertEquals("Golf", bar.getTitle().toString());
        assertEquals(4, bar.getTabCount());
        assertEquals("OTROS", bar.getTabAt(3).getText().toString());
        // The third tab has no form of its own; its new-item action shows the chooser dialog with
        // the tax button.
        Class<?>[] forms = {FormularioGas.class, FormularioMantenimiento.class, null, FormularioOtros.class};
        for (int tab = 0; tab < 4; tab++) {
            bar.setSelectedNavigationItem(tab);
            // Menu item 1 is the new-item action. getNextStartedActivity takes the started intent
            // off Robolectric's queue, so each tab's check sees only its own.
            shadowOf(lists).clickMenuItem(1);
            if (forms[tab] != null) {
                assertEquals(forms[tab].getName(), shadowOf(lists).getNextStartedActivity().getComponent().getClassName());
            } else {
                assertNotNull(AppDriver.dialog().findViewById(R.id.radioButtonImpuesto));
            }
        }
        lists.onBackPressed();
        // Leaving the lists screen sets result code 13 and finishes the activity.
        assertEquals(13, shadowOf(lists).getResultCode());
        assertTrue(lists.isFinishing());
    }

    @Test
    public void listsScreenResultsRefreshTheirTabEvenWhenItsPageWasNotBuilt() throws Exception {
        vehicle("Golf");
        ListadosActivity lists = lists(R.string.listado1);
        // Codes 9 and 11, tax and insurance, both refresh the receipts page, so that page appears
        // twice.
        String[] pages = {"gasFragment", "othersFragment", "receiptsFragment", "receiptsFragment", "maintenanceFragment"};
        int[] codes = {2, 4, 9, 11, 15};
        int[] messages = {R.string.mensaje_repostaje_insertado, R.string.mensaje_evento_insertado,
            R.string.mensaje_impuesto_insertado, R.string.mensaje_seguro_insertado, R.string.mensaje_mantenimientos_insertado};
        stored("2024-03-01", "1000", "45", "1.5", 13);
        for (int i = 0; i < codes.length; i++) {
            for (int built = 1; built >= 0; built--) {
                // The names in pages must match ListadosActivity's field names, or
                // getDeclaredField throws.
                java.lang.reflect.Field page = ListadosActivity.class.getDeclaredField(pages[i]);
                page.setAccessible(true);
                if (built == 0) {
                    page.set(lists, null); // as when the pager has not built that page yet
                }
                // The selected tab stays the refuel tab, so each round starts the refuel form and
                // delivers the code as its result. The code alone then decides which page is
                // refreshed and which message is shown.
                shadowOf(lists).clickMenuItem(1);
                shadowOf(lists).receiveResult(shadowOf(lists).getNextStartedActivity(), codes[i], null);
                // The message appears both with the page built and with its field cleared, so an
                // unbuilt page does not stop the result handling.
                assertEquals(lists.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            }
            if (i == 0) {
                // After the refuel code, the refuel page lists the refuel stored above as one
                // month group.
                assertEquals(1, refuelList(lists).getExpandableListAdapter().getGroupCount());
            }
        }
    }

    @Test
    public void viewRefuelsByMonthWithConsumptionPriceDifferencesAndBestRefuel() {
        vehicle("Golf");
        stored("2024-01-10", "500", "30", "1.5", 2);
        stored("2024-03-01", "1000", "45", "1.5", 13);
        stored("2024-03-15", "1500", "40", "1.6", 2);
        stored("2024-04-10", "2100", "42", "1.4", 2);
        ListadosActivity lists = lists(R.string.listado1);
        ExpandableListView list = refuelList(lists);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // months newest first with their totals and the distance driven in each; February, with
        // no refuel, gets its share of the distance between 10 January and 1 March
        String[] months = {"Apr 2024 231km 42.00€", "Mar 2024 879km 85.00€", "  Sin repostajes 284km ", "Jan 2024 206km 30.00€"};
        // The distances match an even split per day. The 500 km between the January and March
        // readings span 51 days, about 9.8 km a day, so January's 21 days give 206 km and
        // February's 29 give 284. March adds one such day to the 500 km driven in March and 16
        // days of the next 600 km spread over 26 days, 879 km in all. April's 10 days give 231.
        assertEquals(months.length, adapter.getGroupCount());
        for (int g = 0; g < months.length; g++) {
            View month = adapter.getGroupView(g, false, null, list);
            assertEquals(months[g], text(month, R.id.mes) + " " + text(month, R.id.anio) + " " + text(month, R.id.distancia)
                    + " " + text(month, R.id.total));
        }
        // 2100 km after 1500 km on the 25 l of 15 March: 24 km/l, 4.17 l/100; price 0.2 lower
        View row = adapter.getChildView(0, 0, true, null, list);
        // Child 0 of group 0 is the newest refuel, in April.
        assertEquals("+600km", ((TextView) row.findViewById(R.id.difDistancia)).getText().toString());
        assertEquals("▼ 0.200", ((TextView) row.findViewById(R.id.difPrecioUnitario)).getText().toString());
        assertEquals("24.00", ((TextView) row.findViewById(R.id.textView4)).getText().toString());
        assertEquals("4.17", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        // Children within a month are also newest first. Child 1 of the March group is the refuel
        // that follows the 500 km January reading, hence +500km.
        assertEquals("+500km", text(adapter.getChildView(1, 1, true, null, list), R.id.difDistancia));
        View best = adapter.getChildView(1, 1, true, null, list).findViewById(R.id.imagenMejorRepostaje);
        // Only that refuel shows the best-refuel mark, and its sibling's mark is invisible.
        // Tapping the mark shows an explanatory toast.
        assertEquals(View.VISIBLE, best.getVisibility());
        assertEquals(View.INVISIBLE, adapter.getChildView(1, 0, false, null, list).findViewById(R.id.imagenMejorRepostaje).getVisibility());
        best.performClick();
        assertEquals(lists.getString(R.string.mensaje_mejor_repostaje), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRefuelPageTextAndImageOpenTheRefuelForm() {
        vehicle("Golf");
        ListadosActivity lists = lists(R.string.listado1);
        for (int id : new int[] {R.id.textnoHayRepostaje, R.id.imageViewNoHayRepostaje}) {
            // Both the text and the image of the empty page start the add form.
            AppDriver.click(lists, id);
            assertEquals(FormularioGas.class.getName(), shadowOf(lists).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void addRefuelsThroughTheFormRefusingAWrongOdometer() {
        vehicle("Golf");
        ListadosActivity lists = lists(R.string.listado1);
        // The third refuel's odometer is below the previous reading and must be refused. The
        // fourth refuel repeats its date with a valid reading.
        String[][] refuels = {{"2024-03-01", "1000", "45", "1.5", "REPSOL"}, {"2024-03-15", "1500", "40", "1.6", "BP"},
            {"2024-04-10", "1200", "40", "1.4", "BP"}, {"2024-04-10", "2100", "42", "1.4", "BP"}};
        for (String[] r : refuels) {
            shadowOf(lists).clickMenuItem(1);
            FormularioGas form = AppDriver.next(lists);
            save(form, r[0], r[1], r[2], r[3], r[4]);
            if (r[1].equals("1200")) {
                // The odometer hint shows the previous reading with a plus sign, and the form
                // stays open.
                assertEquals("+1500", ((TextView) form.findViewById(R.id.txtCuentaKilometros)).getHint().toString());
                assertEquals("La distancia debe ser mayor que 1500", ShadowToast.getTextOfLatestToast());
                assertFalse(form.isFinishing());
                continue;
            }
            assertTrue(form.isFinishing());
            // Code 2 marks an added refuel.
            assertEquals(2, shadowOf(form).getResultCode());
            AppDriver.returnResult(form, lists);
        }
        // Only three events exist, with ids 1 to 3, because the refused refuel wrote nothing. The
        // chosen spinner names map to brand ids 1 and 3.
        assertEquals("1|R|2024-03-01|1000|45|1.5|1;2|R|2024-03-15|1500|40|1.6|3;3|R|2024-04-10|2100|42|1.4|3;", rows());
        assertEquals(lists.getString(R.string.mensaje_repostaje_insertado), ShadowToast.getTextOfLatestToast());
        ExpandableListAdapter adapter = refuelList(lists).getExpandableListAdapter();
        // Two month groups exist, the newest first, holding the 2100 km refuel.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("2100km", ((TextView) adapter.getChildView(0, 0, true, null, refuelList(lists)).findViewById(R.id.distanciaSubItem)).getText().toString());
    }

    @Test
    public void editRefuelShowsItsOwnValuesAndSavesBothRows() {
        vehicle("Golf");
        stored("2024-03-01", "1000", "45", "1.5", 13);
        stored("2024-03-15", "1500", "40", "1.6", 2);
        stored("2024-04-10", "2100", "42", "1.4", 2);
        ListadosActivity lists = lists(R.string.listado1);
        // Group 1 is March, and its child 1 is the older refuel, stored first with brand 13.
        tapRefuel(refuelList(lists), 1, 1);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEUTRAL);
        FormularioEditarGas form = AppDriver.next(lists);
        // The total shows as "45.0", a decimal form of the stored "45"; price, date and odometer
        // show as stored.
        assertEquals("45.0", text(form, R.id.editTextTotal));
        assertEquals("1.5", text(form, R.id.txtPrecioLitro));
        assertEquals("2024-03-01", text(form, R.id.txtFecha));
        assertEquals("1000", text(form, R.id.txtCuentaKilometros));
        assertEquals("SINCLAIR", ((Spinner) form.findViewById(R.id.txtNota)).getSelectedItem());
        save(form, "2024-03-20", "900", "46", "1.55", "SHELL");
        // The new date falls between the 1500 and 2100 readings, so the bounds are 1501 and 2099.
        // The refuel's own reading of 1000 does not count.
        assertEquals("La distancia debe estar entre 1501 y 2099", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        AppDriver.type(form, R.id.txtCuentaKilometros, "1700");
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        // Code 3 marks an edited refuel.
        assertEquals(3, shadowOf(form).getResultCode());
        AppDriver.returnResult(form, lists);
        // Event 1 and its refuel row are updated in place. Date, odometer, total, price and brand
        // id (now 4) all change, and no row is added.
        assertEquals("1|R|2024-03-20|1700|46|1.55|4;2|R|2024-03-15|1500|40|1.6|2;3|R|2024-04-10|2100|42|1.4|2;", rows());
        assertEquals(lists.getString(R.string.mensaje_repostaje_editado), ShadowToast.getTextOfLatestToast());
        // The edited refuel is now the newer of the two March refuels, so it is child 0 of group
        // 1, labelled with its weekday and day.
        View row = refuelList(lists).getExpandableListAdapter().getChildView(1, 0, false, null, refuelList(lists));
        assertEquals("1700km", ((TextView) row.findViewById(R.id.distanciaSubItem)).getText().toString());
        assertEquals("WED 20", text(row, R.id.fecha));
    }

    @Test
    public void deleteRefuelConfirmedRemovesRefuelAndEventCancelKeepsThem() {
        vehicle("Golf");
        stored("2024-03-01", "1000", "45", "1.5", 13);
        stored("2024-04-10", "2100", "42", "1.4", 2);
        ListadosActivity lists = lists(R.string.listado1);
        tapRefuel(refuelList(lists), 0, 0);
        // Positive on the refuel dialog asks for confirmation, and neutral on that dialog cancels.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, refuelList(lists).getExpandableListAdapter().getGroupCount());
        tapRefuel(refuelList(lists), 0, 0);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming deletes the newest refuel, the 2100 km one, removing both its event and its
        // repostajes row and leaving one month group.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1|R|2024-03-01|1000|45|1.5|13;", rows());
        assertEquals("1;", AppDriver.rows("select _id from repostajes"));
        assertEquals(1, refuelList(lists).getExpandableListAdapter().getGroupCount());
        assertEquals(lists.getString(R.string.mensaje_repostaje_borrado), ShadowToast.getTextOfLatestToast());
    }

    /** Saves a refuel in a form opened directly and returns the check's message, or "saved". */
    static String check(Intent intent, String date, String km) {
        Activity form = AppDriver.open(intent);
        // Clearing old toasts keeps a message from an earlier check from being returned as this
        // check's result.
        ShadowToast.reset();
        if (form instanceof FormularioGas) {
            save(form, date, km, "40", "1.5", "BP");
        } else {
            // The edit form keeps its loaded total, price and brand; only the date and odometer
            // are changed.
            String[] d = date.split("-");
            pickDate(form, Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
            AppDriver.type(form, R.id.txtCuentaKilometros, km);
            AppDriver.click(form, R.id.textViewPulsacionGuardar);
        }
        // A finishing form means Save passed the checks. Otherwise the form stayed open, and its
        // latest toast holds the refusal.
        return form.isFinishing() ? "saved" : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void distanceChecksOfTheRefuelForms() {
        vehicle("Golf");
        // Each check reopens a form from this intent, so saved refuels accumulate: after the three
        // saves the readings are 1000, 1000 and 2000, as events 1, 2 and 3.
        Intent add = new Intent(AppDriver.context(), FormularioGas.class);
        // checkDistanceRange (form opened from the lists screen): no readings, then only a lower,
        // then lower and upper bounds; a value equal to a bound passes
        assertEquals("saved", check(add, "2024-03-01", "1000"));
        assertEquals("La distancia debe ser mayor que 1000", check(add, "2024-03-10", "999"));
        assertEquals("saved", check(add, "2024-03-10", "1000"));
        assertEquals("saved", check(add, "2024-03-20", "2000"));
        // 2500 is above the 2000 reading that follows this date, and 900 is below the 1000 reading
        // before it. A date earlier than every reading only needs a value under the first reading.
        assertEquals("La distancia debe estar entre 1001 y 1999", check(add, "2024-03-15", "2500"));
        assertEquals("La distancia debe estar entre 1001 y 1999", check(add, "2024-03-15", "900"));
        assertEquals("La distancia debe ser menor que 1000", check(add, "2024-02-01", "1200"));
        // checkDistanceAfterDate (form opened from the widget for a given vehicle): only that
        // vehicle's readings bound it
        vehicle("Polo");
        // The newly selected vehicle has no readings, so the messages below can only come from the
        // readings of vehicle "1", named in the extra.
        Intent widget = new Intent(AppDriver.context(), FormularioGas.class).putExtra("id_vehiculo", "1");
        assertEquals("La distancia debe estar entre 1001 y 1999", check(widget, "2024-03-15", "2500"));
        assertEquals("La distancia debe ser menor que 1000", check(widget, "2024-02-01", "1200"));
        // A date after the last reading needs a value above 2000, the latest reading.
        assertEquals("La distancia debe ser mayor que 2000", check(widget, "2024-04-01", "1500"));
        // checkDistanceBeforeDate (edit form): the edited refuel's own reading does not bound it
        config().setSelectedVehicle("1", "Golf");
        Intent edit = new Intent(AppDriver.context(), FormularioEditarGas.class).putExtra("variable_id_evento", "3")
                .putExtra("variable_id_repostaje", "3");
        // Editing event 3, the 2000 reading, to 1500 passes because only the earlier 1000 bounds
        // it; event 3 then holds 1500.
        assertEquals("saved", check(edit, "2024-03-20", "1500"));
        // Below the earlier 1000 reading, so this edit is refused and event 3 keeps 1500.
        assertEquals("La distancia debe ser mayor que 1000", check(edit, "2024-03-20", "900"));
        edit.putExtra("variable_id_evento", "2").putExtra("variable_id_repostaje", "2");
        // Event 2 sits between event 1 at 1000 and event 3, now 1500, so its bounds become 1001
        // and 1499.
        assertEquals("La distancia debe estar entre 1001 y 1499", check(edit, "2024-03-10", "1600"));
    }
}
