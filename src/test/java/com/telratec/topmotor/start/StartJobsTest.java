/*
 * Drives the app's start flow and main screen under Robolectric. On first run the splash writes
 * the reminder preferences, schedules the daily alarm and sets up billing; it also passes its
 * extras on to the main screen. The main screen offers the vehicle pager, the four list buttons
 * with their payment gate, the rate prompt on Back and the side menu drawer. The static helpers
 * insert vehicles straight into the database, read the selected vehicle from config, wait for the
 * billing helper's background query, and simulate clicks by text, Back presses and horizontal
 * swipes. Steps share state through the database, the default shared preferences and the alarm
 * manager shadow.
 */
package com.telratec.topmotor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.CopiaSeguridad;
import com.telratec.topmotor.activities.FormularioVehiculo;
import com.telratec.topmotor.activities.ListadoEstadisticas;
import com.telratec.topmotor.activities.ListadoMarcaCombustible;
import com.telratec.topmotor.activities.ListadoMoneda;
import com.telratec.topmotor.activities.ListadoPiezas;
import com.telratec.topmotor.activities.ListadoUnidadMedida;
import com.telratec.topmotor.activities.ListadoUnidadVolumen;
import com.telratec.topmotor.activities.ListadosActivity;
import com.telratec.topmotor.activities.MainActivity;
import com.telratec.topmotor.activities.Notificaciones;
import com.telratec.topmotor.activities.StartScreen;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.inappbilling.MainActivityPagos;
import com.telratec.topmotor.services.NotificationChecker;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.BillingHelper;
import java.time.Duration;
import java.util.Calendar;
import net.simonvt.menudrawer.MenuDrawer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Splash, main screen with its vehicle pager, list buttons, rate dialog and menu drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Inserts a row into vehiculos directly, with a fixed plate, fuel and purchase date and unit,
     * volume and currency ids of 1, and returns the new row id as a string for comparison with
     * selectedVehicle().
     */
    public static String addVehicle(String name) {
        VehicleDao dao = new VehicleDao(AppDriver.context());
        dao.open();
        ContentValues v = new ContentValues();
        v.put("nombre", name);
        v.put("matricula", "1234ABC");
        v.put("combustible", "Diesel");
        v.put("fecha_compra", "2020-01-01");
        v.put("unidad_medida_id", 1);
        v.put("unidad_volumen_id", 1);
        v.put("moneda_id", 1);
        // SQLiteDatabase.insert returns -1 on failure, which comes back here as "-1".
        return String.valueOf(dao.database.insert("vehiculos", null, v));
    }

    public static String selectedVehicle() {
        ConfigDao config = new ConfigDao(AppDriver.context());
        config.open();
        // Reads the config key that the main screen updates as pages become current.
        return config.getValue("vehiculo_selected_id");
    }

    /** Lets the billing helper's inventory thread answer on the main thread. */
    public static void settle(BillingHelper helper) {
        // Checks the helper's private asyncInProgress flag every 10 ms, for at most 500 rounds; a
        // null helper skips the wait but still gets the final pause and idle.
        for (int i = 0; i < 500 && helper != null && (boolean) ReflectionHelpers.getField(helper, "asyncInProgress"); i++) {
            SystemClock.sleep(10);
        }
        // The thread posts its answer right after clearing the flag.
        SystemClock.sleep(50);
        // Runs the posted answer on the main looper, so the helper's callback has finished before
        // the caller asserts.
        AppDriver.idle(Duration.ZERO);
    }

    public static MainActivity startMain() {
        MainActivity main = (MainActivity) AppDriver.start();
        // Settled here so that later checks of the payment gate see the billing result.
        settle(main.billingHelper);
        return main;
    }

    /** The visible view with this text (the list buttons have no ids). */
    public static View byText(View root, int textRes) {
        // Hiding a view hides its whole subtree, so pages or buttons that are not visible are
        // never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the full text of the string resource; Button extends TextView, so buttons match
        // too.
        if (root instanceof TextView && root.getResources().getString(textRes).contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth first in child order, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), textRes);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickText(Activity activity, int textRes) {
        View view = byText(activity.getWindow().getDecorView(), textRes);
        if (view == null) {
            // Fails the test and names the missing text instead of returning quietly.
            throw new AssertionError("no visible view " + activity.getResources().getString(textRes));
        }
        view.performClick();
        AppDriver.idle(Duration.ZERO);
    }

    public static void back(Activity activity) {
        // Sends a down press and then an up: the activity handles Back on key up only after a
        // tracked down press, so an up event alone does nothing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(Duration.ZERO);
    }

    static String title(AlertDialog dialog) {
        // String.valueOf makes a missing title compare as "null".
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static String string(int res) {
        return AppDriver.context().getString(res);
    }

    static Intent nextIntent(Activity from) {
        // Takes the next intent the activity started, or null, so each call uses up one intent.
        return shadowOf(from).getNextStartedActivity();
    }

    public static void fling(View view, float fromX, float toX) {
        // The swipe is one down, two moves through the midpoint and one up within 30 ms at y 200;
        // the short time gives the speed of a fling. As the pager test shows, 600 to 100 goes to
        // the next page and 100 to 600 goes back.
        long t = SystemClock.uptimeMillis();
        float y = 200;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
        AppDriver.idle(Duration.ZERO);
    }

    @Test
    public void firstRunWritesReminderSettingsDailyAlarmAndSetsUpBilling() {
        // Disabled first, so the isEnabled check below proves that the splash turned billing on.
        AppUtils.setEnabled(false);
        Context app = AppDriver.context();
        StartScreen splash = AppDriver.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(splash.billingHelper);
        // Billing set up on the splash against the stand-in: enabled, and nothing owned sets no flag.
        assertTrue(AppUtils.isEnabled());
        assertFalse(AppUtils.isAnyFlagSet());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppDriver.context());
        // The first run writes all three reminder flags as Y and the time as 12:00.
        assertEquals("Y", prefs.getString("activar_notificaciones", null));
        assertEquals("Y", prefs.getString("aviso_fecha", null));
        assertEquals("Y", prefs.getString("aviso_distancia", null));
        assertEquals("12:00", prefs.getString("hora_notificaciones", null));
        AlarmManager alarms = (AlarmManager) AppDriver.context().getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // A broadcast PendingIntent sent explicitly to NotificationChecker, repeating daily at
        // 12:00.
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(NotificationChecker.class.getName(), fired.getComponent().getClassName());
        // The splash waits before moving on; 3 s of idle lets it start MainActivity.
        AppDriver.idle(Duration.ofSeconds(3));
        assertEquals(MainActivity.class, AppDriver.next(splash).getClass());

        // Later starts keep the user's settings and schedule nothing.
        prefs.edit().putString("activar_notificaciones", "N").putString("hora_notificaciones", "08:30").commit();
        // Cancelled so that any new scheduling on this start would show in the null check below.
        alarms.cancel(alarm.operation);
        startMain();
        assertEquals("N", prefs.getString("activar_notificaciones", null));
        assertEquals("08:30", prefs.getString("hora_notificaciones", null));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void deepLinkExtrasAreHandedOnToMainActivity() {
        addVehicle("Uno");
        String second = addVehicle("Dos");
        // From a reminder: that vehicle's maintenance ("M") or receipts ("I", "S") section.
        for (String[] section : new String[][] {{"M", "1"}, {"S", "2"}}) {
            Activity splash = AppDriver.open(new Intent(AppDriver.context(), StartScreen.class)
                    .putExtra("idVehiculo", second).putExtra("tabNotificacion", section[0]));
            AppDriver.idle(Duration.ofSeconds(3));
            // The main screen selects the vehicle from the extras and straight away starts
            // ListadosActivity with the mapped tab.
            Activity main = AppDriver.next(splash);
            assertEquals(second, selectedVehicle());
            Intent list = nextIntent(main);
            assertEquals(ListadosActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(section[1], list.getStringExtra("idTab"));
        }

        // From the widget: that vehicle's page.
        Activity splash = AppDriver.open(new Intent(AppDriver.context(), StartScreen.class).putExtra("id_vehic", second));
        AppDriver.idle(Duration.ofSeconds(3));
        Activity main = AppDriver.next(splash);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(second, selectedVehicle());
    }

    @Test
    public void emptyMainPageShortcutsOpenVehicleForm() {
        MainActivity main = startMain();
        // With no vehicles there is no pager, and both the text and the image placeholders open
        // the vehicle form.
        assertNull(main.findViewById(R.id.pager));
        AppDriver.click(main, R.id.textNoHayVehiculo);
        assertEquals(FormularioVehiculo.class, AppDriver.next(main).getClass());
        AppDriver.click(main, R.id.imagenNoHayVehiculo);
        assertEquals(FormularioVehiculo.class, AppDriver.next(main).getClass());
    }

    @Test
    public void pagerShowsVehiclesAndSwipingSelectsOne() {
        String first = addVehicle("Uno");
        String second = addVehicle("Dos");
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.pager);
        // The first vehicle is selected at start, and both pages exist as children of the pager.
        assertEquals(first, selectedVehicle());
        assertEquals(2, pager.getChildCount());
        assertEquals("Dos", ((TextView) pager.getChildAt(1).findViewById(R.id.nombrevehiculo)).getText().toString());
        fling(pager, 600, 100);
        // After the fling the second page is visible and its vehicle is stored as selected;
        // swiping back selects the first again.
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
        assertEquals(second, selectedVehicle());
        fling(pager, 100, 600);
        assertEquals(first, selectedVehicle());

        // The page's links and the action bar's "nuevo" item.
        clickText(main, R.string.mensaje_mostrar_estadisticas);
        assertEquals(ListadoEstadisticas.class.getName(), nextIntent(main).getComponent().getClassName());
        shadowOf(main).clickMenuItem(1);
        assertEquals(FormularioVehiculo.class.getName(), nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void listButtonsOpenTheirTabGatedForUnpaidUser() {
        addVehicle("Uno");
        addVehicle("Dos");
        MainActivity main = startMain();
        int[] buttons = {R.string.listado1, R.string.listado2, R.string.listado3, R.string.listado4};
        // Button i sends idTab i as a string, and the list opens with navigation index i selected.
        for (int tab = 0; tab < 4; tab++) {
            clickText(main, buttons[tab]);
            Intent intent = nextIntent(main);
            assertEquals(ListadosActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(tab), intent.getStringExtra("idTab"));
            Activity list = AppDriver.open(intent);
            assertEquals(tab, list.getActionBar().getSelectedNavigationIndex());
        }

        // Back from a list hands 13 back and the main screen is rebuilt.
        clickText(main, R.string.listado3);
        Activity list = AppDriver.next(main);
        // Back from the list sets result code 13. returnResult hands it to main, and startMain
        // gives a fresh main screen for the next part.
        back(list);
        assertEquals(13, shadowOf(list).getResultCode());
        AppDriver.returnResult(list, main);
        main = startMain();

        // Unpaid: the second vehicle's lists ask to buy; cancel stays, accept opens the purchases.
        fling(main.findViewById(R.id.pager), 600, 100);
        clickText(main, R.string.listado2);
        // No intent is started while the premium dialog is shown, nor after the negative button.
        assertNull(nextIntent(main));
        AlertDialog premium = AppDriver.dialog();
        assertEquals(string(R.string.titulo_popup_vehiculo_premium), title(premium));
        AppDriver.press(premium, AlertDialog.BUTTON_NEGATIVE);
        assertNull(nextIntent(main));
        clickText(main, R.string.listado4);
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
        // Accepting starts the purchases screen and finishes the main screen.
        assertEquals(MainActivityPagos.class.getName(), nextIntent(main).getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Billing not set up: every list shows the no-connection dialog.
        main = startMain();
        // With billing turned off after start, even the first vehicle's list shows the
        // no-connection dialog.
        AppUtils.setEnabled(false);
        clickText(main, R.string.listado1);
        assertNull(nextIntent(main));
        assertEquals(string(R.string.titulo_popup_sin_conexion), title(AppDriver.dialog()));
    }

    @Test
    public void backAsksToRateUntilNeverOrRate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppDriver.context());
        MainActivity main = startMain();
        back(main);
        AlertDialog rate = AppDriver.dialog();
        assertEquals(string(R.string.titulo_popup_valorar_app), title(rate));
        AppDriver.press(rate, AlertDialog.BUTTON_NEUTRAL); // later
        assertTrue(main.isFinishing());

        main = startMain();
        back(main);
        // "Later" keeps the prompt, so the next Back shows a new dialog.
        assertTrue(rate != AppDriver.dialog());
        rate = AppDriver.dialog();
        AppDriver.press(rate, AlertDialog.BUTTON_POSITIVE); // never
        assertTrue(main.isFinishing());

        main = startMain();
        back(main);
        // After "never", Back shows no new dialog, so the latest dialog is still the old one, and
        // the main screen finishes at once.
        assertSame(rate, AppDriver.dialog());
        assertTrue(main.isFinishing());

        // "Rate" opens the store page and stops the prompt as well.
        prefs.edit().remove("recordar_valoracion").commit();
        main = startMain();
        back(main);
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_VIEW, nextIntent(main).getAction());
        // Rating stores N under recordar_valoracion, the key removed above to bring the prompt
        // back.
        assertEquals("N", prefs.getString("recordar_valoracion", null));
    }

    /** The activity's side menu, once its slide has ended. */
    public static MenuDrawer drawer(Activity activity) {
        // One second of idle lets the slide animation end, so getDrawerState reports a settled
        // value.
        AppDriver.idle(Duration.ofSeconds(1));
        return ReflectionHelpers.getField(activity, "menuDrawer");
    }

    @Test
    public void drawerTogglesClosesAndOpensEachEntry() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(android.R.id.home);
        // The home item switches the drawer between state 8 and state 0.
        assertEquals(8, drawer(main).getDrawerState());
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(0, drawer(main).getDrawerState());
        // Back closes an open drawer and neither asks to rate nor leaves.
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(8, drawer(main).getDrawerState());
        back(main);
        assertEquals(0, drawer(main).getDrawerState());
        // No dialog has appeared in this test, so Back did not raise the rate prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());

        // Each pair is a drawer entry id and the screen it must start; the drawer is opened before
        // each click.
        Object[][] screens = {
            {R.id.textViewpulsacionUnidadMedida, ListadoUnidadMedida.class},
            {R.id.textViewpulsacionUnidadVolumen, ListadoUnidadVolumen.class},
            {R.id.textViewpulsacionMoneda, ListadoMoneda.class},
            {R.id.TextViewPulsacionMarcaCombustible, ListadoMarcaCombustible.class},
            {R.id.TextViewPulsacionPiezas, ListadoPiezas.class},
            {R.id.TextViewPulsacionNotificaciones, Notificaciones.class},
        };
        for (Object[] entry : screens) {
            shadowOf(main).clickMenuItem(android.R.id.home);
            assertEquals(8, drawer(main).getDrawerState());
            AppDriver.click(main, (Integer) entry[0]);
            assertEquals(entry[1], AppDriver.next(main).getClass());
            // Choosing an entry closes the drawer, and the main screen stays.
            assertEquals(0, drawer(main).getDrawerState());
            assertFalse(main.isFinishing());
        }

        AppDriver.click(main, R.id.TextViewPulsacionHistorialCambios);
        assertEquals(string(R.string.titulo_popup_historial_cambio), title(AppDriver.dialog()));
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
        AppDriver.click(main, R.id.TextViewPulsacionLicencias);
        assertEquals(string(R.string.titulo_popup_licencias), title(AppDriver.dialog()));
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
        AppDriver.click(main, R.id.TextViewPulsacionAcercaDe);
        AlertDialog about = AppDriver.dialog();
        assertEquals(string(R.string.titulo_popup_acerca_de), title(about));
        AppDriver.press(about, AlertDialog.BUTTON_NEGATIVE);
        // The About dialog's negative button opens a view intent; its neutral button starts a
        // chooser wrapping a SENDTO intent, read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_VIEW, nextIntent(main).getAction());
        AppDriver.click(main, R.id.TextViewPulsacionAcercaDe);
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_NEUTRAL);
        Intent contact = nextIntent(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        AppDriver.click(main, R.id.TextViewPulsacionCompartir);
        // Sharing also goes through a chooser, which wraps a SEND intent.
        Intent share = nextIntent(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertFalse(main.isFinishing());

        // On a list screen: home toggles, Back closes the drawer, an entry replaces the screen.
        AppDriver.click(main, R.id.textViewpulsacionMoneda);
        Activity currencies = AppDriver.next(main);
        shadowOf(currencies).clickMenuItem(android.R.id.home);
        assertEquals(8, drawer(currencies).getDrawerState());
        back(currencies);
        assertEquals(0, drawer(currencies).getDrawerState());
        assertFalse(currencies.isFinishing());
        AppDriver.click(currencies, R.id.TextViewPulsacionPiezas);
        assertEquals(ListadoPiezas.class, AppDriver.next(currencies).getClass());
        // From another list screen an entry finishes that screen, unlike on the main screen.
        assertTrue(currencies.isFinishing());

        // Backup and purchases always replace the screen.
        AppDriver.click(main, R.id.textViewPulsacionCopiaSeguridad);
        assertEquals(CopiaSeguridad.class, AppDriver.next(main).getClass());
        // Backup finishes the main screen, so startMain gives a live one before the purchases
        // entry is tested.
        assertTrue(main.isFinishing());
        main = startMain();
        AppDriver.click(main, R.id.textViewPulsacionCompraAplicacion);
        assertEquals(MainActivityPagos.class, AppDriver.next(main).getClass());
        assertTrue(main.isFinishing());
    }
}
