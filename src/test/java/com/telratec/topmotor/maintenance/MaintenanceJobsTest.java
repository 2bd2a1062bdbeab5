/*
 * Tests maintenance records with their parts and the parts catalogue, starting from the launcher
 * each time. Each test starts with one vehicle. It then either writes maintenances directly
 * through seed, which stores what the add form would store, or enters them through the add and
 * edit forms. Every outcome is checked twice: in the list's group maps and child rows, and with
 * SQL on the app's shared database through one, count and partsOf. The dialog helpers act on
 * whichever dialog AppDriver.dialog returns as the latest, so each helper must be called only
 * while its dialog is the one showing.
 */
package com.telratec.topmotor.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.FormularioEditarMantenimiento;
import com.telratec.topmotor.activities.FormularioMantenimiento;
import com.telratec.topmotor.activities.ListadoPiezas;
import com.telratec.topmotor.activities.ListadosActivity;
import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.MaintenanceDao;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Maintenance with parts and the parts catalogue, driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {

    @Before
    public void setUp() throws Exception {
        resetWithVehicle();
    }

    /** One vehicle in km and euro (the test application gives each test a new database). */
    public static void resetWithVehicle() throws Exception {
        AppDriver.addVehicles("Car");
    }

    public static SQLiteDatabase db() {
        // The app's own shared helper, so these queries see everything the screens and DAOs have
        // written.
        return DatabaseHelper.getInstance(AppDriver.context()).getWritableDatabase();
    }

    public static String one(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        try {
            // Returns null when there is no row; an aggregate over no rows still returns one row,
            // with null in it.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    static int count(String table) {
        // count(*) comes back as text and is parsed here.
        return Integer.parseInt(one("select count(*) from " + table));
    }

    public static String s(int id) {
        return AppDriver.context().getString(id);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The parts a maintenance holds as "partId:quantity:price", in part order. */
    static String partsOf(int maintenanceId) {
        // The inner query orders the rows by part id before group_concat joins them; a missing
        // price becomes empty. For example, part 3 with quantity 1 and no price gives "3:1:".
        return one("select group_concat(pieza_id||':'||cantidad||':'||ifnull(precio_total,'')) from (select * from"
                + " pieza_mantenimiento where mantenimiento_id=? order by pieza_id)", "" + maintenanceId);
    }

    /** Types into a field of the latest dialog. */
    public static void dialogType(int id, String value) {
        ((TextView) AppDriver.dialog().findViewById(id)).setText(value);
    }

    /** Presses a button of the latest dialog. */
    public static void press(int which) {
        AppDriver.press(AppDriver.dialog(), which);
    }

    /** From the launcher, presses the main screen's list button with that label. */
    public static ListadosActivity openTab(int labelId) {
        Activity main = AppDriver.start();
        ArrayList<View> out = new ArrayList<>();
        // Matches views whose text contains the label and clicks the first match.
        main.getWindow().getDecorView().findViewsWithText(out, s(labelId), View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
        // Runs the tasks the click posted, so the list activity has been started before
        // AppDriver.next is called.
        AppDriver.idle(Duration.ZERO);
        return (ListadosActivity) AppDriver.next(main);
    }

    /** Taps the one child row of a group, as the user does after opening it. */
    public static void clickChild(ExpandableListView lv, int group) {
        // The group must be expanded, or its child has no view in the list.
        lv.expandGroup(group);
        AppDriver.idle(Duration.ZERO);
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        // getChildAt counts only the visible rows, so the flat position is shifted by the first
        // visible position.
        lv.performItemClick(lv.getChildAt(flat - lv.getFirstVisiblePosition()), flat, 0);
        AppDriver.idle(Duration.ZERO);
    }

    /** Opens the date picker of a field; checks the month it offers (0-based), then sets a date. */
    public static void pickDate(Activity form, int field, int offeredMonth, int y, int m, int d) {
        AppDriver.click(form, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Pass a negative month to skip the check; months are 0-based, so 4 means May.
        if (offeredMonth >= 0) {
            assertEquals(offeredMonth, picker.getDatePicker().getMonth());
        }
        // The month here is 0-based as well: 2024, 4, 10 is stored as "2024-05-10".
        picker.updateDate(y, m, d);
        AppDriver.press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    static ListadosActivity maintenanceTab() {
        return openTab(R.string.listado2);
    }

    static ExpandableListView list(Activity a) {
        return (ExpandableListView) a.findViewById(R.id.listaMantenimientos);
    }

    static HashMap group(Activity a, int i) {
        // Each group is a map with keys such as nombre, fecha, total, texto_validez, caducado and
        // tam_group_item.
        return (HashMap) list(a).getExpandableListAdapter().getGroup(i);
    }

    /** The child row the list shows under group i. */
    static View childRow(Activity a, int i) {
        ExpandableListView lv = list(a);
        // Builds a child view straight from the adapter, so the group does not need to be expanded
        // first.
        return lv.getExpandableListAdapter().getChildView(i, 0, true, null, lv);
    }

    static List<String> items(ListView lv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names.add((String) lv.getAdapter().getItem(i));
        }
        return names;
    }

    /** Ticks the named parts in the open parts dialog and presses its save button. */
    static void chooseParts(String... names) {
        ListView lv = (ListView) AppDriver.dialog().findViewById(R.id.listPieza);
        List<String> all = items(lv);
        for (String n : names) {
            lv.setItemChecked(all.indexOf(n), true);
        }
        // In the parts dialog the neutral button saves.
        press(DialogInterface.BUTTON_NEUTRAL);
    }

    /** Sets quantity and price of a chosen part row through its dialog. */
    static void editPartRow(View row, String quantity, String price) {
        // Tapping the part text opens the dialog for its quantity and price.
        row.findViewById(R.id.textViewPieza).performClick();
        AppDriver.idle(Duration.ZERO);
        dialogType(R.id.editTextCantidad, quantity);
        dialogType(R.id.editTextPrecio, price);
        press(DialogInterface.BUTTON_NEUTRAL);
    }

    /** Stores a maintenance the way the add form does: record, its "M" event with distance, parts. */
    static int seed(String type, String dueDate, String dueDistance, String title, String date, String distance,
            int... partIds) {
        // Both DAOs must be opened before they insert.
        MaintenanceDao m = new MaintenanceDao(AppDriver.context());
        m.open();
        EventRepository e = new EventRepository(AppDriver.context());
        e.openDatabase();
        // The maintenance id links the event and the part rows. Each part is stored as quantity 2
        // at 30, and the event amount is 100.
        int id = m.insertMaintenance(type, "Garage", dueDate, dueDistance);
        e.insertMaintenanceEvent(title, "", "100", date, "M", "1", distance, id);
        for (int p : partIds) {
            m.insertPart(p, id, "2", "30", "");
        }
        return id;
    }

    @Test
    public void viewShowsTypePlaceDateTotalPartsAndDue() {
        // Due distance 5000 at 10000 km is shown as due at 15000 km, and the event amount 100 is
        // shown as "100.00€".
        seed("RV", "2999-03-04", "5000", "Service", "2024-05-10", "10000", 1, 2);
        ListadosActivity tabs = maintenanceTab();
        HashMap g = group(tabs, 0);
        assertEquals("Service", g.get("nombre"));
        assertTrue((String) g.get("fecha"), ((String) g.get("fecha")).endsWith("  10000km"));
        assertEquals("100.00\u20AC", g.get("total"));
        assertTrue(((String) g.get("texto_validez")).endsWith(" 15000km"));
        View child = childRow(tabs, 0);
        assertEquals(s(R.string.spinner_revision), text(child, R.id.TVTipo));
        assertEquals("Garage", text(child, R.id.TVLugar));
        String parts = text(child, R.id.TVPiezas);
        assertTrue(parts, parts.contains("2 x " + s(R.string.alta_pieza1) + ": 30\u20AC")
                && parts.contains(s(R.string.alta_pieza2)));
    }

    @Test
    public void addMaintenanceWithPartsFromTheEmptyPage() {
        ListadosActivity tabs = maintenanceTab();
        // Tab index 1 is the maintenance list that listado2 opens.
        assertEquals(1, tabs.getActionBar().getSelectedNavigationIndex());
        // Both the empty-page image and the empty-page text open the add form.
        AppDriver.click(tabs, R.id.imageViewNoHayMantenimiento);
        assertEquals(FormularioMantenimiento.class, AppDriver.next(tabs).getClass());
        AppDriver.click(tabs, R.id.textNoHayMantenimiento);
        FormularioMantenimiento form = AppDriver.next(tabs);
        ((android.widget.Spinner) form.findViewById(R.id.spinnerTipos)).setSelection(1);
        AppDriver.idle(Duration.ZERO);
        assertEquals(s(R.string.spinner_revision), text(form, R.id.editTextNombre));
        AppDriver.type(form, R.id.editTextLugar, "Garage");
        AppDriver.click(form, R.id.PulsacionGuardarSeguro);
        // Saving before a date is picked shows the required-fields message and stores nothing.
        assertEquals(s(R.string.mensaje_campos_obligatorios), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("mantenimientos"));

        pickDate(form, R.id.editTextFecha, -1, 2024, 4, 10);
        pickDate(form, R.id.EditTextFechaDesde, -1, 2025, 4, 10);
        assertEquals("2025-05-10", text(form, R.id.EditTextFechaDesde));
        AppDriver.type(form, R.id.editTextDistancia, "10000");
        AppDriver.type(form, R.id.editTextDistanciaHasta, "5000");
        AppDriver.type(form, R.id.editTextTotal, "120");

        String oil = s(R.string.alta_pieza1), filter = s(R.string.alta_pieza2), air = s(R.string.alta_pieza3);
        AppDriver.click(form, R.id.imageAddPieza);
        chooseParts(oil, filter, air);
        LinearLayout rows = (LinearLayout) form.findViewById(R.id.layoutListadoPiezas);
        // One row per chosen part; the second row, the filter, is then removed, leaving oil and
        // air.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.imageViewBorrarPieza).performClick();
        editPartRow(rows.getChildAt(0), "4", "35");
        assertEquals("4 x " + oil + ":35\u20AC", text(rows.getChildAt(0), R.id.textViewPieza).trim());

        // The dialog leaves out the chosen parts; a new part is made from it, an existing name refused.
        AppDriver.click(form, R.id.imageAddPieza);
        List<String> offered = items((ListView) AppDriver.dialog().findViewById(R.id.listPieza));
        // The dialog offers every part except the two still chosen, so the filter is back on
        // offer.
        assertEquals(count("piezas") - 2, offered.size());
        assertFalse(offered.contains(oil) || offered.contains(air));
        assertTrue(offered.contains(filter));
        // The positive button opens the new-part dialog; a name that already exists is refused and
        // the count stays at 37.
        press(DialogInterface.BUTTON_POSITIVE);
        dialogType(R.id.editTextPopupNombre, filter);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(s(R.string.insertar_pieza), ShadowToast.getTextOfLatestToast());
        assertEquals(37, count("piezas"));
        AppDriver.click(form, R.id.imageAddPieza);
        press(DialogInterface.BUTTON_POSITIVE);
        dialogType(R.id.editTextPopupNombre, "Turbo");
        press(DialogInterface.BUTTON_NEUTRAL);
        // "Turbo" becomes the 38th part, and its id 38 shows up in the stored parts below.
        assertEquals(38, count("piezas"));
        chooseParts("Turbo");
        assertEquals(3, rows.getChildCount());

        AppDriver.click(form, R.id.PulsacionGuardarSeguro);
        // The add form returns result code 15; the edit form returns 16.
        assertEquals(15, shadowOf(form).getResultCode());
        int id = Integer.parseInt(one("select _id from mantenimientos"));
        // The due distance is stored as typed, 5000; the list shows 10000 + 5000 = 15000.
        assertEquals("RV|Garage|2025-05-10|5000", one("select tipo_mantenimiento||'|'||lugar||'|'||fecha_hasta||'|'||distancia_hasta from mantenimientos"));
        assertEquals("2024-05-10|10000|120|" + s(R.string.spinner_revision), one(
                "select fecha||'|'||distancia||'|'||importe||'|'||titulo from eventos where tipo_gasto='M' and tipo_gasto_id=?", "" + id));
        // Oil 4 at 35, then air with the default quantity 1 and no price, then Turbo.
        assertEquals("1:4:35,3:1:,38:1:", partsOf(id));

        // Hands the form's result back to the list, which then shows the new record.
        AppDriver.returnResult(form, tabs);
        assertEquals(1, list(tabs).getExpandableListAdapter().getGroupCount());
        assertTrue(((String) group(tabs, 0).get("texto_validez")).endsWith(" 15000km"));
        String parts = ((TextView) childRow(tabs, 0).findViewById(R.id.TVPiezas)).getText().toString();
        assertTrue(parts, parts.contains("4 x " + oil) && parts.contains("Turbo") && parts.contains(air));
    }

    @Test
    public void editMaintenanceReplacesItsParts() {
        int id = seed("R", "", "", "Brakes", "2024-05-10", "10000", 1, 2);
        ListadosActivity tabs = maintenanceTab();
        clickChild(list(tabs), 0);
        // In the child's dialog the neutral button edits; the positive button deletes, as the
        // delete test shows.
        press(DialogInterface.BUTTON_NEUTRAL);
        FormularioEditarMantenimiento form = AppDriver.next(tabs);
        assertEquals("Brakes", text(form, R.id.editTextNombre));
        assertEquals("2024-05-10", text(form, R.id.editTextFecha));
        LinearLayout rows = (LinearLayout) form.findViewById(R.id.layoutListadoPiezas);
        assertEquals(2, rows.getChildCount());

        // Opening the date picker twice still offers the stored date.
        pickDate(form, R.id.editTextFecha, 4, 2024, 4, 10);
        pickDate(form, R.id.editTextFecha, 4, 2024, 4, 10);
        assertEquals("2024-05-10", text(form, R.id.editTextFecha));

        // The filter row is removed and oil is set to 3 at 50; air is added below, so the parts
        // become "1:3:50,3:1:".
        rows.getChildAt(1).findViewById(R.id.imageViewBorrarPieza).performClick();
        editPartRow(rows.getChildAt(0), "3", "50");
        AppDriver.click(form, R.id.imageAddPieza);
        List<String> offered = items((ListView) AppDriver.dialog().findViewById(R.id.listPieza));
        // Oil is still chosen, so the dialog leaves it out.
        assertFalse(offered.contains(s(R.string.alta_pieza1)));
        chooseParts(s(R.string.alta_pieza3));
        AppDriver.type(form, R.id.editTextNombre, "Brake pads");
        AppDriver.type(form, R.id.editTextDistanciaHasta, "20000");

        AppDriver.click(form, R.id.PulsacionGuardarSeguro);
        assertEquals(16, shadowOf(form).getResultCode());
        assertEquals("Brake pads", one("select titulo from eventos where tipo_gasto='M' and tipo_gasto_id=?", "" + id));
        assertEquals("20000", one("select distancia_hasta from mantenimientos"));
        assertEquals("1:3:50,3:1:", partsOf(id));
        AppDriver.returnResult(form, tabs);
        assertEquals("Brake pads", group(tabs, 0).get("nombre"));
    }

    @Test
    public void deleteMaintenanceRemovesItsRowsOnly() {
        int keep = seed("R", "", "", "Keep", "2024-01-10", "9000", 1);
        // Two maintenances share part 1, and a notification points at the event of the second one.
        seed("O", "", "", "Gone", "2024-05-10", "10000", 1, 2);
        String eventId = one("select _id from eventos where titulo='Gone'");
        ContentValues n = new ContentValues();
        n.put("id_evento", eventId);
        n.put("fecha", "2024-06-01");
        db().insert("notificaciones", null, n);
        ListadosActivity tabs = maintenanceTab();
        // The list shows the newest date first, so "Gone" is group 0.
        assertEquals("Gone", group(tabs, 0).get("nombre"));

        clickChild(list(tabs), 0);
        press(DialogInterface.BUTTON_POSITIVE);
        // Neutral cancels the confirmation: both groups and all 3 part rows (1 + 2) remain.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, list(tabs).getExpandableListAdapter().getGroupCount());
        assertEquals(3, count("pieza_mantenimiento"));

        clickChild(list(tabs), 0);
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirmed: only the rows of "Keep" remain, the notification of the deleted event is gone
        // too, and the catalogue still has its 37 parts.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list(tabs).getExpandableListAdapter().getGroupCount());
        assertEquals("Keep", group(tabs, 0).get("nombre"));
        assertEquals("" + keep, one("select group_concat(mantenimiento_id) from pieza_mantenimiento"));
        assertEquals("" + keep, one("select group_concat(_id) from mantenimientos"));
        assertEquals("Keep", one("select group_concat(titulo) from eventos"));
        assertEquals(0, count("notificaciones"));
        assertEquals(37, count("piezas"));
    }

    /** Taps a part in the catalogue list, presses a button of its dialog and, for edit, types the name. */
    static void onPart(ListadoPiezas parts, String part, int button, String newName) {
        ListView lv = (ListView) parts.findViewById(R.id.listPieza);
        // Taps the list row at the part's index; no row view is passed.
        lv.performItemClick(null, items(lv).indexOf(part), 0);
        // The first press picks the action and opens a second dialog; the second press of the same
        // button confirms it.
        press(button);
        if (newName != null) {
            dialogType(R.id.editTextPopupNombre, newName);
        }
        press(button);
    }

    @Test
    public void partsCatalogueFromTheDrawer() {
        seed("R", "", "", "Uses oil", "2024-05-10", "10000", 1);
        Activity main = AppDriver.start();
        AppDriver.click(main, R.id.TextViewPulsacionPiezas);
        ListadoPiezas parts = AppDriver.next(main);
        assertEquals(37, ((ListView) parts.findViewById(R.id.listPieza)).getAdapter().getCount());
        String oil = s(R.string.alta_pieza1), filter = s(R.string.alta_pieza2);

        for (String name : new String[] {oil, "Turbo"}) {
            // Menu item 1 opens the new-part dialog: the existing oil name is refused, while
            // "Turbo" is added.
            shadowOf(parts).clickMenuItem(1);
            dialogType(R.id.editTextPopupNombre, name);
            press(DialogInterface.BUTTON_NEUTRAL);
        }
        assertEquals("1", one("select count(*) from piezas where nombre=?", oil));
        assertTrue(items((ListView) parts.findViewById(R.id.listPieza)).contains("Turbo"));

        // Rename to a name another part has: refused with the existing-name message.
        onPart(parts, filter, DialogInterface.BUTTON_NEUTRAL, oil);
        assertEquals(s(R.string.insertar_pieza), ShadowToast.getTextOfLatestToast());
        assertEquals(filter, one("select nombre from piezas where _id=2"));
        onPart(parts, filter, DialogInterface.BUTTON_NEUTRAL, "Filter");
        assertEquals("Filter", one("select nombre from piezas where _id=2"));

        // Delete: refused while a maintenance uses the part, done otherwise.
        onPart(parts, oil, DialogInterface.BUTTON_POSITIVE, null);
        assertEquals(s(R.string.borrado_pieza), ShadowToast.getTextOfLatestToast());
        onPart(parts, "Turbo", DialogInterface.BUTTON_POSITIVE, null);
        // Turbo is deleted, so the count returns to 37 and oil is still there once.
        assertEquals(37, count("piezas"));
        assertEquals("1", one("select count(*) from piezas where nombre=?", oil));
        assertFalse(items((ListView) parts.findViewById(R.id.listPieza)).contains("Turbo"));
    }

    @Test
    public void dueDateAndDueDistanceRules() {
        // "Date passed" is due by date only, "Distance passed" is due at 10000 + 5000 = 15000 km,
        // and "Both ahead" is due at 12000 + 10000 = 22000 km.
        seed("R", "2000-01-01", "", "Date passed", "2024-01-01", "1000", 1);
        seed("R", "", "5000", "Distance passed", "2024-01-02", "10000", 1);
        seed("R", "2999-03-04", "10000", "Both ahead", "2024-01-03", "12000", 1);
        seed("R", "", "", "No due", "2024-01-04", "12500", 1);
        EventRepository e = new EventRepository(AppDriver.context());
        e.openDatabase();
        // An expense at 16000 km, past 15000 but short of 22000, is what marks "Distance passed"
        // as overdue while "Both ahead" stays valid.
        e.insertOtherExpenseEvent("Trip", "", "50", "16000", "2024-02-01", "O", "1");
        ListadosActivity tabs = maintenanceTab();
        // Newest first: dates 01-04, 01-03, 01-02, then 01-01.
        HashMap noDue = group(tabs, 0), ahead = group(tabs, 1), distance = group(tabs, 2), date = group(tabs, 3);

        assertEquals("", noDue.get("texto_validez"));
        assertNull(noDue.get("caducado"));

        assertEquals(s(R.string.mantenimientos_valido_hasta) + " " + day("2999-03-04")
                + "<br>\t\t\t 22000km", ahead.get("texto_validez"));
        assertEquals("2", ahead.get("tam_group_item"));
        assertNull(ahead.get("caducado"));

        assertEquals(s(R.string.mantenimientos_valido_hasta) + " 15000km", distance.get("texto_validez"));
        assertEquals("Y", distance.get("caducado"));

        assertEquals(s(R.string.mantenimientos_valido_hasta) + " " + day("2000-01-01"),
                date.get("texto_validez"));
        assertEquals("Y", date.get("caducado"));
    }

    /** A stored day as the list shows it (UTC midnight in the device date format). */
    static String day(String ymd) {
        // Epoch day times 86400000 ms is UTC midnight; for example, 2000-01-01 is day 10957, which
        // gives 946684800000.
        return DateFormat.getDateFormat(AppDriver.context()).format(java.time.LocalDate.parse(ymd).toEpochDay() * 86400000L);
    }
}
