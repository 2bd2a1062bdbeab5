/*
 * Tests the purchase screen and the premium checks against the InAppBillingService kept by the
 * tests. purchases() starts the main screen, opens the purchase screen from the drawer and waits,
 * through settle, for its billing helper to finish setting up before any button text is read.
 * Purchase state lives in the static AppUtils flags, which TestApplication resets for each test.
 * One test sets TEST_OWNED before the screen opens. Another sets the flags directly, so the paths
 * they unlock can be checked without a store.
 */
package com.telratec.topmotor.billing;

import static com.telratec.topmotor.start.StartJobsTest.addVehicle;
import static com.telratec.topmotor.start.StartJobsTest.clickText;
import static com.telratec.topmotor.start.StartJobsTest.settle;
import static com.telratec.topmotor.start.StartJobsTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import com.android.vending.billing.InAppBillingService;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.ListadoGraficas;
import com.telratec.topmotor.activities.ListadosActivity;
import com.telratec.topmotor.activities.MainActivity;
import com.telratec.topmotor.inappbilling.MainActivityPagos;
import com.telratec.topmotor.start.StartJobsTest;
import com.telratec.topmotor.utilities.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The purchase screen and the purchase checks against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    /**
     * The three buy buttons in the order the info images use: vehicles, charts, everything.
     */
    private static final int[] BUTTONS = {R.id.button1, R.id.Button01, R.id.Button02};

    private static MainActivityPagos purchases() {
        MainActivity main = startMain();
        AppDriver.click(main, R.id.textViewPulsacionCompraAplicacion);
        MainActivityPagos screen = AppDriver.next(main);
        // Button texts change once billing setup ends, so no assertion may run before settle
        // returns.
        settle(screen.billingHelper);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((Button) screen.findViewById(id)).getText().toString();
    }

    private static String string(int res) {
        return AppDriver.context().getString(res);
    }

    @Test
    public void purchaseScreenShowsThreeProductsUnpaidWithTheirInfo() {
        MainActivityPagos screen = purchases();
        for (int id : BUTTONS) {
            assertEquals(string(R.string.boton_comprar), text(screen, id));
            // While unpaid, every product offers "buy" and has a click handler.
            assertTrue(screen.findViewById(id).hasOnClickListeners());
        }
        int[][] info = {
            {R.id.imageView1, R.string.titulo_compra_vehiculos},
            {R.id.ImageView01, R.string.titulo_compra_graficas},
            {R.id.ImageView02, R.string.titulo_compra_todo},
        };
        for (int[] image : info) {
            AppDriver.click(screen, image[0]);
            AlertDialog dialog = AppDriver.dialog();
            // The dialog title is read through the shadow, because AlertDialog has no public
            // getter for it.
            assertEquals(string(image[1]), String.valueOf(shadowOf(dialog).getTitle()));
            AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertFalse(dialog.isShowing());
        }
        // Back finishes the purchase screen and returns to a MainActivity.
        StartJobsTest.back(screen);
        assertEquals(MainActivity.class, AppDriver.next(screen).getClass());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void buyAttemptStopsAtTheHiddenAccountKeyAndOwnsNothing() {
        MainActivityPagos screen = purchases();
        for (int id : BUTTONS) {
            // The request's payload is AppUtils.getAccountKey, built with the obfuscation seed that
            // the sources hold empty: the path stops there, before the store is asked.
            try {
                // The click must throw; if it returns normally the AssertionError fails the test.
                // Checking the top frame's method name makes sure an index error from some other
                // place would not pass.
                AppDriver.click(screen, id);
                throw new AssertionError("the buy request went past the account key");
            } catch (ArrayIndexOutOfBoundsException expected) {
                assertEquals("encodeXor", expected.getStackTrace()[0].getMethodName());
            }
            // Nothing was started, so no store purchase intent was sent, and no purchase flag was
            // set.
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(AppUtils.isAnyFlagSet());
        }
    }

    @Test
    public void storeReportedPurchaseIsNotTrustedWithoutProof() {
        // The stand-in reports the item, but unsigned and with no account key to match: the
        // inventory is refused, nothing is owned and billing counts as unavailable.
        InAppBillingService.TEST_OWNED.put("tomotor_full_app", "payload");
        MainActivityPagos screen = purchases();
        assertFalse(AppUtils.isAnyFlagSet());
        // TestApplication starts each test with enabled set to true, so false here shows that the
        // refused inventory switched billing off.
        assertFalse(AppUtils.isEnabled());
        assertEquals(string(R.string.in_app_billing_sin_conexion), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.boton_comprobar_estado), text(screen, R.id.Button02));
    }

    @Test
    public void purchaseCountedOwnedUnlocksPremiumPaths() {
        // Two vehicles, so the main pager has a second page, which is where the lists are opened
        // below.
        addVehicle("Uno");
        addVehicle("Dos");
        // Unpaid, the charts ask to buy.
        MainActivity main = startMain();
        clickText(main, R.string.mensaje_mostrar_graficas);
        // With no flag set, the charts entry opens the premium popup instead of the charts.
        assertEquals(string(R.string.titulo_popup_vehiculo_premium), String.valueOf(shadowOf(AppDriver.dialog()).getTitle()));
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
        // The popup's positive button leads to the purchase screen.
        assertEquals(MainActivityPagos.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // "All cars" counted owned by the test: the second vehicle's lists open.
        AppUtils.setFlagOne();
        main = startMain();
        // Moves the pager to the second vehicle's page before its list button is clicked.
        StartJobsTest.fling(main.findViewById(R.id.pager), 600, 100);
        clickText(main, R.string.listado1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListadosActivity.class.getName(), list.getComponent().getClassName());
        // Charts still need the charts or full purchase.
        clickText(main, R.string.mensaje_mostrar_graficas);
        // With the "all cars" flag alone, the charts click starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        AppUtils.setFlagTwo();
        clickText(main, R.string.mensaje_mostrar_graficas);
        // The second flag opens the charts list.
        assertEquals(ListadoGraficas.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The purchase screen shows both as bought and the full app as no longer offered.
        MainActivityPagos screen = purchases();
        assertEquals(string(R.string.boton_comprado), text(screen, R.id.button1));
        assertEquals(string(R.string.boton_comprado), text(screen, R.id.Button01));
        // With the vehicles and charts products both owned, the full app is shown as not
        // available.
        assertEquals(string(R.string.boton_no_disponible), text(screen, R.id.Button02));
    }
}
