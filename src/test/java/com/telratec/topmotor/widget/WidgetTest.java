/*
 * Checks the home-screen widget through Robolectric's widget host: binding a widget to a vehicle
 * via the configure screen, the vehicle name and this month's total it shows, its quick-add
 * buttons and body tap, and which vehicles the purchase state lets the user choose. The host
 * field, set before each test, creates widgets and renders their views, so text reads what a
 * widget displays and press clicks a view and returns the activity that click started. Binding
 * runs configure, waitForStart, the vehicle list, pick and the list's result handed back to
 * configure, with one of AppUtils' flag setters called beforehand. Vehicles and refuels are
 * written straight to the database; one refuel is deleted through the refuel list screen to check
 * that the widget refreshes.
 */
package com.telratec.topmotor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.telratec.topmotor.start.StartJobsTest.clickText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import com.telratec.topmotor.activities.AlertDialogActivity;
import com.telratec.topmotor.activities.FormularioImpuestos;
import com.telratec.topmotor.activities.FormularioMantenimiento;
import com.telratec.topmotor.activities.FormularioOtros;
import com.telratec.topmotor.activities.FormularioSeguros;
import com.telratec.topmotor.activities.ListadoVehiculos;
import com.telratec.topmotor.activities.MainActivity;
import com.telratec.topmotor.activities.StartScreen;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.inappbilling.MainActivityPagos;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.android.vending.billing.InAppBillingService;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.FormularioGas;
import com.telratec.topmotor.data.VehicleColumns;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.AppUtils;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget: configure (bind a vehicle), its text, quick-add buttons, body tap. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * The shadow of the application's AppWidgetManager, used to create widgets and read the views
     * they render.
     */
    private ShadowAppWidgetManager host;

    @Before
    public void setUp() {
        host = shadowOf(AppWidgetManager.getInstance(AppDriver.context()));
    }

    @Test
    public void addWidgetBindsVehicleAndReturnsOk() {
        AppDriver.start();
        String car = addVehicle("Coche");
        // The flag set here is the one bind also sets, under which any listed vehicle can be
        // chosen.
        AppUtils.setFlagOne();
        int widgetId = host.createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        Activity configure = configure(widgetId);
        Activity list = AppDriver.next(configure);
        pick(list, 0);
        AppDriver.returnResult(list, configure);
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        // The result intent must carry the same widget id back to the host.
        assertEquals(widgetId, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(car, prefs().getString(String.valueOf(widgetId), null));
        assertEquals(String.valueOf(widgetId), prefs().getString("id_vehic_" + car, null));
        assertEquals("Coche", text(widgetId, R.id.textView1));
        // With no expenses yet, the month total reads "0€".
        assertEquals("0\u20AC", text(widgetId, R.id.textView2));
    }

    @Test
    public void refuelFromWidgetButtonRefreshesMonthTotal() {
        AppDriver.start();
        String car = addVehicle("Coche");
        int widgetId = bind(0);
        assertEquals("0\u20AC", text(widgetId, R.id.textView2));
        // The fuel button must start the refuel form carrying the bound vehicle's id and the
        // widget id.
        Intent started = press(widgetId, R.id.buttonGasolina);
        assertForm(started, FormularioGas.class, car, widgetId);
        Activity form = AppDriver.open(started);
        AppDriver.type(form, R.id.txtCuentaKilometros, "1000");
        AppDriver.type(form, R.id.txtPrecioLitro, "1.5");
        AppDriver.type(form, R.id.editTextTotal, "45.5");
        // Saving the form refreshes the widget to "45.5€" with no update broadcast sent by the
        // test.
        AppDriver.click(form, R.id.textViewPulsacionGuardar);
        assertEquals("45.5\u20AC", text(widgetId, R.id.textView2));
    }

    @Test
    public void retryAfterFailedPurchaseCheckStillReturnsOk() {
        AppDriver.start();
        String car = addVehicle("Coche");
        // an owned item the stand-in cannot sign makes the inventory check fail: the retry path
        InAppBillingService.TEST_OWNED.put("tomotor_full_app", "payload");
        AppUtils.setFlagThree();
        int widgetId = host.createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        Activity configure = configure(widgetId);
        Activity list = AppDriver.next(configure);
        assertFalse("configure screen must wait for the list's result", configure.isFinishing());
        pick(list, 0);
        AppDriver.returnResult(list, configure);
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(widgetId, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(car, prefs().getString(String.valueOf(widgetId), null));
    }

    @Test
    public void vehicleChoiceIsGatedByPurchase() {
        AppDriver.start();
        addVehicle("Primero");
        String second = addVehicle("Segundo");
        // unpaid: the premium dialog, its Accept leads to the purchase screen
        Activity configure = configure(host.createWidget(MyWidgetProvider.class, R.layout.widget_demo));
        Activity list = AppDriver.next(configure);
        AlertDialog premium = AppDriver.dialog();
        assertTrue(premium.isShowing());
        AppDriver.press(premium, AlertDialog.BUTTON_POSITIVE);
        // Accept starts the purchase screen and finishes the vehicle list.
        assertEquals(MainActivityPagos.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        // graphs purchase: only the first vehicle; another one shows the premium dialog
        AppUtils.setFlagTwo();
        int widgetId = host.createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        configure = configure(widgetId);
        list = AppDriver.next(configure);
        // Under this flag picking position 1 (Segundo) shows the premium dialog again, keeps the
        // list open and stores no binding; after dismissing it, position 0 binds normally.
        pick(list, 1);
        assertTrue(AppDriver.dialog().isShowing());
        assertFalse(list.isFinishing());
        assertNull(prefs().getString("id_vehic_" + second, null));
        AppDriver.dialog().dismiss();
        pick(list, 0);
        AppDriver.returnResult(list, configure);
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals("Primero", text(widgetId, R.id.textView1));
        // all-cars purchase: any vehicle
        widgetId = bind(1);
        assertEquals(second, prefs().getString(String.valueOf(widgetId), null));
        assertEquals("Segundo", text(widgetId, R.id.textView1));
    }

    @Test
    public void widgetShowsMonthRefreshedByUpdateAndDeleteAndForgetsOnRemoval() {
        AppDriver.start();
        String car = addVehicle("Coche");
        int widgetId = bind(0);
        addRefuel(car, "30");
        // Sends the update broadcast explicitly to the provider for this widget id; idling lets
        // the receiver run, after which today's 30 refuel shows as "30€".
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.setClass(AppDriver.context(), MyWidgetProvider.class);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId});
        AppDriver.context().sendBroadcast(update);
        AppDriver.idle(Duration.ZERO);
        assertEquals("Coche", text(widgetId, R.id.textView1));
        assertEquals("30\u20AC", text(widgetId, R.id.textView2));
        // deleting the month's only expense from the refuel list refreshes the widget
        deleteFirstRefuel();
        assertEquals("0\u20AC", text(widgetId, R.id.textView2));
        // removing the widget forgets the binding
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED);
        deleted.setClass(AppDriver.context(), MyWidgetProvider.class);
        deleted.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        AppDriver.context().sendBroadcast(deleted);
        AppDriver.idle(Duration.ZERO);
        // Both keys of the binding, widget to vehicle and vehicle to widget, must be removed.
        assertNull(prefs().getString(String.valueOf(widgetId), null));
        assertNull(prefs().getString("id_vehic_" + car, null));
    }

    @Test
    public void quickAddButtonsOpenFormsForBoundVehicle() {
        AppDriver.start();
        addVehicle("Primero");
        String car = addVehicle("Coche");
        int widgetId = bind(1);
        // Binds to position 1, "Coche", so each form must receive that vehicle rather than the
        // first one added.
        assertForm(press(widgetId, R.id.buttonMantenimiento), FormularioMantenimiento.class, car, widgetId);
        assertForm(press(widgetId, R.id.buttonOtro), FormularioOtros.class, car, widgetId);
        // The receipt button opens a chooser activity that shows a dialog; the insurance and the
        // tax radio buttons each start their own form with the same extras, and the chooser is
        // reopened from the same intent for the second choice.
        Intent receipt = press(widgetId, R.id.buttonRecibo);
        assertForm(receipt, AlertDialogActivity.class, car, widgetId);
        Activity chooser = AppDriver.open(receipt);
        ((View) AppDriver.dialog().findViewById(R.id.radioButtonSeguro)).performClick();
        AppDriver.idle(Duration.ZERO);
        assertForm(shadowOf(chooser).getNextStartedActivity(), FormularioSeguros.class, car, widgetId);
        chooser = AppDriver.open(receipt);
        ((View) AppDriver.dialog().findViewById(R.id.radioButtonImpuesto)).performClick();
        AppDriver.idle(Duration.ZERO);
        assertForm(shadowOf(chooser).getNextStartedActivity(), FormularioImpuestos.class, car, widgetId);
    }

    @Test
    public void tapOnWidgetOpensAppOnItsVehicle() {
        AppDriver.start();
        addVehicle("Primero");
        String car = addVehicle("Coche");
        int widgetId = bind(1);
        // Tapping the widget body starts StartScreen; idling three seconds lets it move on to the
        // main screen.
        Intent tap = press(widgetId, R.id.RelativeLayout2);
        assertEquals(StartScreen.class.getName(), tap.getComponent().getClassName());
        Activity splash = AppDriver.open(tap);
        AppDriver.idle(Duration.ofSeconds(3));
        MainActivity main = AppDriver.next(splash);
        // The pager must be on page 1, the second vehicle, and the config table must record that
        // vehicle as the selected one.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        ConfigDao config = new ConfigDao(AppDriver.context());
        config.open();
        assertEquals(car, config.getValue("vehiculo_selected_id"));
    }

    // ---- helpers ----

    /** Clicks a view of the widget as the home screen shows it; returns the activity it started. */
    private Intent press(int widgetId, int id) {
        // The click fires the view's pending intent and idling lets the start happen; the activity
        // is then taken from the application's queue of started activities and must be present.
        host.getViewFor(widgetId).findViewById(id).performClick();
        AppDriver.idle(Duration.ZERO);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private static void assertForm(Intent started, Class<?> form, String car, int widgetId) {
        assertEquals(form.getName(), started.getComponent().getClassName());
        assertEquals(car, started.getStringExtra("id_vehiculo"));
        assertEquals(widgetId, started.getIntExtra("id_widget", -1));
    }

    /** Setup of another area's data: a refuel dated today, as the refuel form stores it. */
    private static void addRefuel(String car, String total) {
        // The date is formatted as yyyy-MM-dd with Locale.US so it matches the stored format and
        // counts as this month's expense.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        RefuelDao refuels = new RefuelDao(AppDriver.context());
        refuels.open();
        EventRepository events = new EventRepository(AppDriver.context());
        events.openDatabase();
        // The refuel detail row's id links the event to it, and the event carries the vehicle id
        // and the day of week for today.
        int id = refuels.insertRefuel("1.5", 1);
        events.insertRefuel(today, total, "1000", "R", id, car, AppUtils.getDayOfWeek(today));
    }

    /** Deletes the first refuel through the main screen's refuel list. */
    private static void deleteFirstRefuel() {
        Activity main = AppDriver.start();
        clickText(main, R.string.listado1);
        Activity lists = AppDriver.next(main);
        ExpandableListView view = lists.findViewById(android.R.id.list);
        // Group 0 is expanded before its first child row is built and clicked; the flat list
        // position is derived from the packed position of child (0, 0).
        view.expandGroup(0);
        View row = view.getExpandableListAdapter().getChildView(0, 0, true, null, view);
        view.performItemClick(row, view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        AppDriver.idle(Duration.ZERO);
        // The first positive press picks delete on the row's dialog, the second confirms it.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /** Adds a widget and binds it, through the configure screen, to the vehicle at a list position. */
    private int bind(int position) {
        // Every bind sets this flag first, so any vehicle position can be bound.
        AppUtils.setFlagOne();
        int widgetId = host.createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        Activity configure = configure(widgetId);
        Activity list = AppDriver.next(configure);
        pick(list, position);
        AppDriver.returnResult(list, configure);
        return widgetId;
    }

    private Activity configure(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        intent.setPackage(AppDriver.context().getPackageName());
        // Resolves the configure action within the app's package to find the configure activity's
        // component, so no class name is written here.
        intent.setComponent(AppDriver.context().getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        Activity configure = AppDriver.open(intent);
        waitForStart(configure);
        // after billing set up and purchases checked, the vehicle list for this widget
        Intent list = shadowOf(configure).peekNextStartedActivity();
        assertEquals(ListadoVehiculos.class.getName(), list.getComponent().getClassName());
        assertEquals(widgetId, list.getIntExtra("id_widget", -1));
        return configure;
    }

    /** Lets the billing helper's inventory thread finish and its answer run on the main thread. */
    private static void waitForStart(Activity activity) {
        // Polls up to 200 times, sleeping 10 ms and then idling the main looper 100 ms, until the
        // activity has started something; if nothing starts the loop simply ends and configure's
        // assertions fail.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError so the test fails instead of carrying on.
                throw new AssertionError(e);
            }
            AppDriver.idle(Duration.ofMillis(100));
        }
    }

    private static void pick(Activity list, int position) {
        ListView view = list.findViewById(R.id.listVehiculos);
        // populateItems builds the list's rows so getChildAt(position) returns a row view for the
        // click.
        shadowOf(view).populateItems();
        view.performItemClick(view.getChildAt(position), position, position);
        AppDriver.idle(Duration.ZERO);
    }

    private String text(int widgetId, int id) {
        View view = host.getViewFor(widgetId);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppDriver.context());
    }

    /** Adds a vehicle the way the vehicle form's save listener does (euro, first units). */
    private static String addVehicle(String name) {
        VehicleDao dao = new VehicleDao(AppDriver.context());
        dao.open();
        ContentValues values = new ContentValues();
        values.put(VehicleColumns.nameColumn, name);
        values.put(VehicleColumns.plateColumn, "");
        values.put(VehicleColumns.fuelColumn, "Gasolina");
        values.put(VehicleColumns.purchaseDateColumn, "");
        values.put(VehicleColumns.measureUnitIdColumn, 1);
        values.put(VehicleColumns.volumeUnitIdColumn, 1);
        values.put(VehicleColumns.currencyIdColumn, 1);
        // Returns the new row id as text, the form in which vehicles are keyed in preferences and
        // intent extras; SQLiteDatabase.insert gives -1 if the insert fails.
        return String.valueOf(dao.database.insert(VehicleColumns.tableName, null, values));
    }

}
