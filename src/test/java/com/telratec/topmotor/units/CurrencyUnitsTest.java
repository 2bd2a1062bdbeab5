/*
 * Drives the currency, distance-unit and volume-unit list screens through the app's UI under
 * Robolectric, checking that entries are listed, added, renamed and deleted, and that duplicate
 * symbols and the last remaining entry are refused. Each screen is described by a pair of view
 * ids, so one set of scenario helpers runs unchanged on all three. open follows a drawer tap from
 * the main screen, add, edit and delete answer the menu or row dialogs that follow, and rows reads
 * the list back from its adapter for each assertion. A final test checks that entries added on
 * these screens reach the vehicle form's spinners and are refused deletion once a vehicle uses
 * them.
 */
package com.telratec.topmotor.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.FormularioVehiculo;
import com.telratec.topmotor.activities.ListadoMoneda;
import com.telratec.topmotor.activities.ListadoUnidadMedida;
import com.telratec.topmotor.activities.ListadoUnidadVolumen;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.telratec.topmotor.start.StartJobsTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Currencies, distance units and volume units, each reached from the drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyUnitsTest {

    /**
     * Each pair holds, in order, the drawer entry clicked to open the screen (index 0) and the
     * ListView showing its entries (index 1); every helper below relies on that order.
     */
    private static final int[] CURRENCY = {R.id.textViewpulsacionMoneda, R.id.listMoneda};
    private static final int[] DISTANCE = {R.id.textViewpulsacionUnidadMedida, R.id.listUnidadMedida};
    private static final int[] VOLUME = {R.id.textViewpulsacionUnidadVolumen, R.id.listUnidadvolumen};

    /**
     * Calls AppDriver.start, clicks the drawer entry at index 0 and returns the activity that
     * click started, which the scenarios expect to be the list screen.
     */
    private static Activity open(int[] screen) {
        Activity main = AppDriver.start();
        AppDriver.click(main, screen[0]);
        return AppDriver.next(main);
    }

    /**
     * Turns each adapter item into text with String.valueOf so assertions compare symbols; it
     * reads the adapter again on every call, so callers call it anew after each change instead of
     * keeping an old list.
     */
    private static List<String> rows(Activity screen, int[] ids) {
        Adapter adapter = ((ListView) screen.findViewById(ids[1])).getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    /**
     * The neutral button is the save action in both the add popup and the edit popup, so one
     * helper serves both.
     */
    private static void fillAndSave(AlertDialog dialog, String symbol) {
        ((EditText) dialog.findViewById(R.id.editTextPopupSimbolo)).setText(symbol);
        AppDriver.press(dialog, AlertDialog.BUTTON_NEUTRAL);
    }

    private static void add(Activity screen, String symbol) {
        // Menu item 1 is the screen's add action; it opens the popup that AppDriver.dialog then
        // returns.
        shadowOf(screen).clickMenuItem(1);
        fillAndSave(AppDriver.dialog(), symbol);
    }

    private static AlertDialog tap(Activity screen, int[] ids, String symbol) {
        ListView list = screen.findViewById(ids[1]);
        // The row position comes from the symbol's index in rows, so the symbol must currently be
        // listed.
        shadowOf(list).performItemClick(rows(screen, ids).indexOf(symbol));
        // Idling with a zero duration runs the work the item click posted, so the row's option
        // dialog exists before it is fetched.
        AppDriver.idle(java.time.Duration.ZERO);
        return AppDriver.dialog();
    }

    private static void edit(Activity screen, int[] ids, String from, String to) {
        // On the row's option dialog the neutral button opens the edit popup, which fillAndSave
        // then fills with the new symbol.
        AppDriver.press(tap(screen, ids, from), AlertDialog.BUTTON_NEUTRAL);
        fillAndSave(AppDriver.dialog(), to);
    }

    private static void delete(Activity screen, int[] ids, String symbol) {
        // The first positive press asks to delete the row and the second confirms it; any refusal
        // shows up as the latest toast.
        AppDriver.press(tap(screen, ids, symbol), AlertDialog.BUTTON_POSITIVE);
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
    }

    private static String text(int id) {
        return AppDriver.context().getString(id);
    }

    /** List and add: the seeded entries, then new ones appear; a symbol already there is refused. */
    private static void listAndAdd(int[] ids, Class<?> screenClass, List<String> seeded, int duplicateMessage) {
        Activity screen = open(ids);
        assertEquals(screenClass, screen.getClass());
        assertTrue(rows(screen, ids).containsAll(seeded));
        int before = rows(screen, ids).size();
        add(screen, "zz1");
        add(screen, "zz2");
        assertEquals(before + 2, rows(screen, ids).size());
        assertTrue(rows(screen, ids).containsAll(Arrays.asList("zz1", "zz2")));
        // Re-adding the first seeded symbol must be refused: the toast shows duplicateMessage and
        // the count stays at before + 2, e.g. three seeded currencies plus "zz1" and "zz2" stay
        // five rows.
        add(screen, seeded.get(0));
        assertEquals(text(duplicateMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2, rows(screen, ids).size());
    }

    /** Edit: the symbol changes in place; taking another entry's symbol is refused. */
    private static void editSymbol(int[] ids, String from, String taken, int duplicateMessage) {
        Activity screen = open(ids);
        int size = rows(screen, ids).size();
        // Renaming to "qq" keeps the row count, which shows the entry changed in place rather than
        // a new one being added.
        edit(screen, ids, from, "qq");
        assertTrue(rows(screen, ids).contains("qq"));
        assertFalse(rows(screen, ids).contains(from));
        assertEquals(size, rows(screen, ids).size());
        // Renaming "qq" to the symbol another row already has is refused with the duplicate
        // message, and "qq" stays listed.
        edit(screen, ids, "qq", taken);
        assertEquals(text(duplicateMessage), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(screen, ids).contains("qq"));
    }

    /** Delete: unused entries go, one by one, until the last, which is kept. */
    private static void deleteDownToLast(int[] ids) {
        Activity screen = open(ids);
        // Deletes the first row each round while more than one remains; each round must shrink the
        // list by exactly one and remove that symbol. With only the three seeded currencies it
        // deletes two rows, then tries the third.
        while (rows(screen, ids).size() > 1) {
            int size = rows(screen, ids).size();
            String first = rows(screen, ids).get(0);
            delete(screen, ids, first);
            assertEquals(size - 1, rows(screen, ids).size());
            assertFalse(rows(screen, ids).contains(first));
        }
        // The last remaining entry is refused with borrar_ultima_unidad, the same message on all
        // three screens, and stays listed.
        delete(screen, ids, rows(screen, ids).get(0));
        assertEquals(text(R.string.borrar_ultima_unidad), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(screen, ids).size());
    }

    @Test
    public void currencyListAndAdd() {
        listAndAdd(CURRENCY, ListadoMoneda.class, Arrays.asList("\u20AC", "$", "Fr"), R.string.insertar_moneda);
    }

    @Test
    public void currencyEdit() {
        editSymbol(CURRENCY, "$", "\u20AC", R.string.insertar_moneda);
    }

    @Test
    public void currencyDelete() {
        deleteDownToLast(CURRENCY);
    }

    @Test
    public void distanceUnitListAndAdd() {
        listAndAdd(DISTANCE, ListadoUnidadMedida.class, Arrays.asList("km", "mi", "nmi"), R.string.insertar_unidad_medida);
    }

    @Test
    public void distanceUnitEdit() {
        editSymbol(DISTANCE, "mi", "km", R.string.insertar_unidad_medida);
    }

    @Test
    public void distanceUnitDelete() {
        deleteDownToLast(DISTANCE);
    }

    @Test
    public void volumeUnitListAndAdd() {
        listAndAdd(VOLUME, ListadoUnidadVolumen.class, Arrays.asList("l", "gal"), R.string.insertar_unidad_volumen);
    }

    @Test
    public void volumeUnitEdit() {
        editSymbol(VOLUME, "gal", "l", R.string.insertar_unidad_volumen);
    }

    @Test
    public void volumeUnitDelete() {
        deleteDownToLast(VOLUME);
    }

    /** The volume screen has the side menu like its siblings: Up opens it, Back closes it, an entry opens its screen. */
    @Test
    public void volumeUnitScreenUsesDrawer() {
        Activity screen = open(VOLUME);
        // Up opens the drawer; Back while it is open is expected to close it (state back to 0)
        // without finishing the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(8, StartJobsTest.drawer(screen).getDrawerState());
        screen.onBackPressed();
        assertEquals(0, StartJobsTest.drawer(screen).getDrawerState());
        assertFalse(screen.isFinishing());
        // Choosing another drawer entry starts that screen and finishes the current one, so the
        // two list screens are not both kept.
        AppDriver.click(screen, R.id.textViewpulsacionMoneda);
        assertEquals(ListadoMoneda.class, AppDriver.next(screen).getClass());
        assertTrue(screen.isFinishing());
    }

    /** What is added here is offered by the vehicle forms; once a vehicle uses it, it cannot be deleted. */
    @Test
    public void addedEntriesOfferedByVehicleFormAndKeptWhileUsed() {
        int[][] screens = {CURRENCY, DISTANCE, VOLUME};
        int[] spinners = {R.id.SpinnerMoneda, R.id.SpinnerDistancia, R.id.SpinnerVolumen};
        String[] added = {"CHF", "ly", "bbl"};
        // Adds "CHF", "ly" and "bbl", each through its own list screen; index i pairs a screen, a
        // symbol and later a spinner and a refusal message.
        for (int i = 0; i < 3; i++) {
            add(open(screens[i]), added[i]);
        }
        Activity main = AppDriver.start();
        // Menu item 1 on the main screen opens the vehicle form.
        shadowOf(main).clickMenuItem(1);
        FormularioVehiculo form = AppDriver.next(main);
        for (int i = 0; i < 3; i++) {
            Spinner spinner = form.findViewById(spinners[i]);
            int position = -1;
            // Scans every spinner position and keeps the last match; position stays -1 if the
            // added symbol is not offered, which fails the assertion that follows.
            for (int p = 0; p < spinner.getCount(); p++) {
                if (added[i].equals(spinner.getItemAtPosition(p))) {
                    position = p;
                }
            }
            assertTrue(added[i] + " offered", position >= 0);
            spinner.setSelection(position);
        }
        AppDriver.type(form, R.id.TextNombreVehiculo, "Van");
        AppDriver.click(form, R.id.PulsacionGuardarVehiculo);
        assertEquals(4, shadowOf(form).getResultCode());
        main = AppDriver.start();
        // Tapping the vehicle's image shows a dialog whose neutral button opens the edit form; its
        // spinners must preselect the three added symbols, showing they were stored with the
        // vehicle.
        AppDriver.click(main, R.id.imagenCoche);
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_NEUTRAL);
        Activity edit = AppDriver.next(main);
        for (int i = 0; i < 3; i++) {
            assertEquals(added[i], ((Spinner) edit.findViewById(spinners[i])).getSelectedItem());
        }
        // Refusal messages are in the same order as screens and added, so each delete attempt is
        // checked against its own screen's message.
        int[] refused = {R.string.borrado_moneda, R.string.borrado_unidad_medida, R.string.borrado_unidad_volumen};
        for (int i = 0; i < 3; i++) {
            Activity screen = open(screens[i]);
            delete(screen, screens[i], added[i]);
            assertEquals(text(refused[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(rows(screen, screens[i]).contains(added[i]));
        }
    }
}
