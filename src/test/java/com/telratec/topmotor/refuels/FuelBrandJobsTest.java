/*
 * Drives the fuel-brand list opened from the main screen's drawer entry. It covers the refuel
 * count shown for each brand, adding a brand with a colour swatch, editing a brand's name and
 * colour, and deleting a brand, which is refused while a refuel uses it. Every test starts from
 * brands(), which stores two vehicles and two refuels through RefuelJobsTest helpers before
 * starting the app. Rows are read by building each group view from the adapter, and tapBrand finds
 * a row by its shown text, so both follow the list as a user sees it. Stored colours are read back
 * from marcas_gasolinas by name.
 */
package com.telratec.topmotor.refuels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.ListadoMarcaCombustible;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fuel brands from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class FuelBrandJobsTest {

    /**
     * Kept from brands() so the edit test can return to the main screen once the brand list is
     * closed.
     */
    static Activity main;

    static ListadoMarcaCombustible brands() {
        // Both refuels use brand id 2 and belong to the first vehicle. The later vehicle() call
        // then leaves the second vehicle selected.
        RefuelJobsTest.vehicle("Golf");
        RefuelJobsTest.stored("2024-03-01", "1000", "45", "1.5", 2);
        RefuelJobsTest.stored("2024-03-15", "1500", "40", "1.6", 2);
        RefuelJobsTest.vehicle("Polo");
        main = AppDriver.start();
        AppDriver.click(main, R.id.TextViewPulsacionMarcaCombustible);
        return AppDriver.next(main);
    }

    /** "NAME count" of each row of the list as shown. */
    static String shown(ListadoMarcaCombustible list) {
        ExpandableListView view = list.findViewById(R.id.listaMarcaCombustible);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Each row is built fresh, with no view to reuse, so its text is what the adapter
            // shows now.
            View row = adapter.getGroupView(g, false, null, view);
            out.append(((TextView) row.findViewById(R.id.marca)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.numeroRepostajes)).getText().toString().split(" ")[0]).append(';');
        }
        return out.toString();
    }

    /** Taps the row of a brand and presses a button of the dialog it shows. */
    static void tapBrand(ListadoMarcaCombustible list, String name, int button) {
        ExpandableListView view = list.findViewById(R.id.listaMarcaCombustible);
        String[] rows = shown(list).split(";");
        for (int g = 0; g < rows.length; g++) {
            // Matching the name followed by a space keeps a short name from matching a longer one
            // that begins with it.
            if (rows[g].startsWith(name + " ")) {
                view.performItemClick(view.getExpandableListAdapter().getGroupView(g, false, null, view),
                        view.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
                AppDriver.idle(Duration.ZERO);
                AppDriver.press(AppDriver.dialog(), button);
                return;
            }
        }
        // Reached only when no row shows the name, for example after the brand has been deleted.
        throw new AssertionError(name);
    }

    static String colour(String name) {
        // Returns the stored colour followed by ";", or "" when no brand has that name.
        return AppDriver.rows("select color_fondo from marcas_gasolinas where nombre='" + name + "'");
    }

    @Test
    public void brandListFromTheDrawerShowsEachBrandsRefuelCount() {
        ListadoMarcaCombustible list = brands();
        // Sixteen brands are listed, and only the one with id 2 counts the two seeded refuels.
        // Rows show names cut short, as the edit test's longer loaded name for a shorter row text
        // shows.
        assertEquals("ARCO 0;BP 0;CAMPSA 2;CEPSA 0;CHEVRO 0;ESSO 0;EXXON 0;GALP 0;MOBIL 0;Otras 0;PEMEX 0;PETRON 0;REPSOL 0;"
                + "SHELL 0;SINCLA 0;TEXACO 0;", shown(list));
    }

    @Test
    public void addBrandWithASwatchRefusingADuplicateName() {
        ListadoMarcaCombustible list = brands();
        shadowOf(list).clickMenuItem(1);
        Activity form = AppDriver.next(list);
        AppDriver.type(form, R.id.editTextNombreMarca, "BP");
        AppDriver.click(form, R.id.textViewColorPulsacion2);
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        // A name already in the list is refused with this message, and the form stays open.
        assertEquals(form.getString(R.string.insertar_marca_combustible), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        AppDriver.type(form, R.id.editTextNombreMarca, "LUKOIL");
        AppDriver.click(form, R.id.textViewColorPulsacion12);
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        // Code 7 marks an added brand. The chosen swatch's colour is stored, and the list grows
        // from 16 rows to 17.
        assertEquals(7, shadowOf(form).getResultCode());
        AppDriver.returnResult(form, list);
        assertEquals(list.getString(R.string.mensaje_marca_insertada), ShadowToast.getTextOfLatestToast());
        assertEquals("9a9a9a;", colour("LUKOIL"));
        assertEquals(17, shown(list).split(";").length);
    }

    @Test
    public void editBrandLoadsItAndSavesNameAndColour() {
        ListadoMarcaCombustible list = brands();
        tapBrand(list, "CHEVRO", DialogInterface.BUTTON_NEUTRAL);
        Activity form = AppDriver.next(list);
        assertEquals("CHEVRON", ((TextView) form.findViewById(R.id.editTextNombreMarca)).getText().toString());
        AppDriver.type(form, R.id.editTextNombreMarca, "ZETA");
        AppDriver.click(form, R.id.textViewPulsacionGuardar); // keeps its own colour
        // Code 8 marks an edited brand.
        assertEquals(8, shadowOf(form).getResultCode());
        AppDriver.returnResult(form, list);
        assertEquals(list.getString(R.string.mensaje_marca_actualizada), ShadowToast.getTextOfLatestToast());
        // Saving without picking a swatch keeps the brand's stored colour under its new name.
        assertEquals("3c8fae;", colour("ZETA"));
        tapBrand(list, "ZETA", DialogInterface.BUTTON_NEUTRAL);
        form = AppDriver.next(list);
        AppDriver.click(form, R.id.textViewColorPulsacion3);
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        AppDriver.returnResult(form, list);
        assertEquals("cc0000;", colour("ZETA"));
        // The renamed brand now sorts last of the 16 rows, at index 15, with no refuels.
        assertEquals("ZETA 0", shown(list).split(";")[15]);
        list.onBackPressed(); // the main screen behind still reads its database
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // The selected vehicle is still the last one brands() stored.
        assertEquals("Polo", RefuelJobsTest.config().getValue("vehiculo_selected_name"));
    }

    @Test
    public void deleteBrandRefusedWhileARefuelUsesIt() {
        ListadoMarcaCombustible list = brands();
        tapBrand(list, "ARCO", DialogInterface.BUTTON_NEUTRAL); // opened and left without saving
        Activity form = AppDriver.next(list);
        AppDriver.click(form, R.id.textViewPulsacionCancelar);
        // Cancel returns without saving, so the brand is left as it was.
        AppDriver.returnResult(form, list);
        tapBrand(list, "CAMPSA", DialogInterface.BUTTON_POSITIVE);
        // Confirming the delete of the brand used by both refuels gives this refusal message.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(list.getString(R.string.borrado_marca_combustible), ShadowToast.getTextOfLatestToast());
        tapBrand(list, "ARCO", DialogInterface.BUTTON_POSITIVE);
        // Neutral on the confirmation cancels, so the row stays first.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("ARCO 0", shown(list).split(";")[0]);
        tapBrand(list, "ARCO", DialogInterface.BUTTON_POSITIVE);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(list.getString(R.string.mensaje_marca_combustible_borrado), ShadowToast.getTextOfLatestToast());
        // After the confirmed delete, the list starts at the next brand, and the brand in use
        // still counts 2 with its colour untouched. The deleted brand has no row left.
        assertEquals("BP 0;CAMPSA 2", shown(list).substring(0, 13));
        assertEquals("", colour("ARCO"));
        assertEquals("00075e;", colour("CAMPSA"));
    }
}
