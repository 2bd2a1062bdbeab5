/*
 * Exercises the other-expenses tab of the lists screen under Robolectric, borrowing the
 * tab-opening, date-picking, dialog and single-value query helpers from MaintenanceJobsTest. Rows
 * are seeded straight into the events table through the insert the add form uses. The tests then
 * drive the tab's expandable list, its add and edit forms and its delete dialogs. They check both
 * the group maps shown on screen and the rows stored in the table. Group maps are read through the
 * page's own list, which is found by climbing up from a view that only that page holds.
 */
package com.telratec.topmotor.others;

import static com.telratec.topmotor.maintenance.MaintenanceJobsTest.clickChild;
import static com.telratec.topmotor.maintenance.MaintenanceJobsTest.one;
import static com.telratec.topmotor.maintenance.MaintenanceJobsTest.openTab;
import static com.telratec.topmotor.maintenance.MaintenanceJobsTest.pickDate;
import static com.telratec.topmotor.maintenance.MaintenanceJobsTest.press;
import static com.telratec.topmotor.maintenance.MaintenanceJobsTest.s;
import static com.telratec.topmotor.maintenance.MaintenanceJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.FormularioEditarOtros;
import com.telratec.topmotor.activities.FormularioOtros;
import com.telratec.topmotor.activities.ListadosActivity;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.maintenance.MaintenanceJobsTest;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Other expenses: their tab, add, edit and delete, driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class OtherExpensesTest {

    @Before
    public void setUp() throws Exception {
        // Seeds pass vehicle id "1", and the added row is expected with vehicle 1, so both rely on
        // the vehicle this reset leaves in place. The count of one row asserted after a single
        // seed also relies on the reset leaving no events behind.
        MaintenanceJobsTest.resetWithVehicle();
    }

    /**
     * The tab opened for listado4 sits at navigation index 3, as addOtherExpenseFromTheEmptyPage
     * asserts.
     */
    static ListadosActivity othersTab() {
        return openTab(R.string.listado4);
    }

    /** The others page's list (the refuel page holds a list under the same id). */
    static ExpandableListView list(Activity a) {
        View page = a.findViewById(R.id.textlistadoOtros);
        // Climbs from the text view until its parent is the pager, so page becomes that page's
        // root view. A search from there cannot reach the other page's list, which has the same
        // id. The text view must sit inside the pager for this loop to stop.
        while (!(page.getParent() instanceof android.support.v4.view.ViewPager)) {
            page = (View) page.getParent();
        }
        return (ExpandableListView) page.findViewById(android.R.id.list);
    }

    static HashMap group(Activity a, int i) {
        // Each group is a HashMap keyed "tituloOtros", "fechaOtros" and "totalOtros". Index 0 is
        // the newest entry, so in the first test the later-dated toll is group 0 and parking is
        // group 1.
        return (HashMap) list(a).getExpandableListAdapter().getGroup(i);
    }

    /** Stores an other expense through the insert the add form uses. */
    static void seed(String title, String date, String distance, String amount) {
        EventRepository e = new EventRepository(AppDriver.context());
        e.openDatabase();
        // Arguments follow the insert's order (title, note, amount, distance, date), not this
        // method's order. The note is always "note", the type code is "O" and the vehicle is "1".
        e.insertOtherExpenseEvent(title, "note", amount, distance, date, "O", "1");
    }

    @Test
    public void othersTabShowsTitleDateAndAmount() {
        seed("Parking", "2024-03-05", "1200", "7.5");
        seed("Toll", "2024-04-05", "1500", "");
        ListadosActivity tabs = othersTab();
        HashMap g = group(tabs, 1);
        assertEquals("Parking", g.get("tituloOtros"));
        // The stored "7.5" is shown with two decimals and the euro sign. The empty amount of the
        // other seed leaves no totalOtros key at all.
        assertEquals("7.50\u20AC", g.get("totalOtros"));
        assertTrue((String) g.get("fechaOtros"), ((String) g.get("fechaOtros")).endsWith("  1200km"));
        assertEquals("Toll", group(tabs, 0).get("tituloOtros"));
        assertNull(group(tabs, 0).get("totalOtros"));
    }

    @Test
    public void addOtherExpenseFromTheEmptyPage() {
        ListadosActivity tabs = othersTab();
        assertEquals(3, tabs.getActionBar().getSelectedNavigationIndex());
        // Only the started class is checked here; the form used below is opened a second time
        // through the page's text.
        AppDriver.click(tabs, R.id.imageViewOtros);
        assertEquals(FormularioOtros.class, AppDriver.next(tabs).getClass());
        // This entry is seeded after the tab was built, and its 5000 km reading becomes the lower
        // bound for the distance check of the later-dated expense typed below.
        seed("Earlier", "2024-01-01", "5000", "10");
        AppDriver.click(tabs, R.id.textlistadoOtros);
        FormularioOtros form = AppDriver.next(tabs);
        AppDriver.type(form, R.id.EditTextDistancia, "6000");
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        // With only a distance typed, Save gives the required-fields message.
        assertEquals(s(R.string.mensaje_campos_obligatorios), ShadowToast.getTextOfLatestToast());

        AppDriver.type(form, R.id.editTextTitulo, "Car wash");
        AppDriver.type(form, R.id.EditTextTotal, "12");
        AppDriver.type(form, R.id.EditTextObservaciones, "inside too");
        pickDate(form, R.id.EditTextFecha, -1, 2024, 4, 10);
        assertEquals("2024-05-10", text(form, R.id.EditTextFecha));
        AppDriver.type(form, R.id.EditTextDistancia, "4000");
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        // 4000 km on a date after the 5000 km entry is refused, with the bound appended to the
        // message. The unchanged count shows that nothing was written.
        assertEquals(s(R.string.distancia_mayor) + " 5000", ShadowToast.getTextOfLatestToast());
        assertEquals("1", one("select count(*) from eventos"));

        AppDriver.type(form, R.id.EditTextDistancia, "6000");
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        // Result code 4 is the code the lists screen maps to the others page, as
        // listsScreenResultsRefreshTheirTabEvenWhenItsPageWasNotBuilt pairs them.
        assertEquals(4, shadowOf(form).getResultCode());
        // The form's note lands in observaciones, the amount in importe, and the row gets the type
        // code "O" and vehicle 1.
        assertEquals("Car wash|inside too|12|6000|2024-05-10|1", one("select titulo||'|'||observaciones||'|'||importe||'|'"
                + "||distancia||'|'||fecha||'|'||vehiculo_id from eventos where tipo_gasto='O' and titulo='Car wash'"));
        // Delivering the result reloads the tab; the new expense is dated after the seed, so it
        // becomes group 0.
        AppDriver.returnResult(form, tabs);
        assertEquals("Car wash", group(tabs, 0).get("tituloOtros"));
    }

    @Test
    public void editOtherExpenseLoadsAndSaves() {
        seed("Toll", "2024-05-10", "3000", "4.2");
        ListadosActivity tabs = othersTab();
        clickChild(list(tabs), 0);
        // The child tap shows a dialog. Its neutral button opens the edit form, and its positive
        // button leads to the delete confirmation.
        press(DialogInterface.BUTTON_NEUTRAL);
        FormularioEditarOtros form = AppDriver.next(tabs);
        assertEquals("Toll", text(form, R.id.editTextTitulo));
        assertEquals("2024-05-10", text(form, R.id.EditTextFecha));
        // Each opening of the picker offers the stored month (May), however often it opens.
        pickDate(form, R.id.EditTextFecha, 4, 2024, 4, 10);
        // Month index 5 is stored as June (-06-). The untouched distance stays 3000.
        pickDate(form, R.id.EditTextFecha, 4, 2024, 5, 1);
        AppDriver.type(form, R.id.editTextTitulo, "Motorway toll");
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        // Result code 5 marks an edit, against 4 for an add.
        assertEquals(5, shadowOf(form).getResultCode());
        assertEquals("Motorway toll|2024-06-01|3000", one("select titulo||'|'||fecha||'|'||distancia from eventos"));
        AppDriver.returnResult(form, tabs);
        assertEquals("Motorway toll", group(tabs, 0).get("tituloOtros"));
    }

    @Test
    public void deleteOtherExpenseAfterConfirmOnly() {
        seed("Toll", "2024-05-10", "3000", "4.2");
        seed("Parking", "2024-04-10", "2000", "3");
        ListadosActivity tabs = othersTab();
        clickChild(list(tabs), 0);
        press(DialogInterface.BUTTON_POSITIVE);
        // Neutral on the confirmation cancels, so both entries remain.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, list(tabs).getExpandableListAdapter().getGroupCount());
        clickChild(list(tabs), 0);
        press(DialogInterface.BUTTON_POSITIVE);
        // The second positive confirms the delete. Group 0, the newer toll, is removed, and
        // parking is all that remains on screen and in the table.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list(tabs).getExpandableListAdapter().getGroupCount());
        assertEquals("Parking", group(tabs, 0).get("tituloOtros"));
        assertEquals("Parking", one("select group_concat(titulo) from eventos"));
    }
}
