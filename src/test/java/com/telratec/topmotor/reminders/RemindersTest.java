/*
 * Tests reminders end to end through the app's own screens and database. The settings screen
 * stores Y/N flags and a time in the default shared preferences and schedules a daily broadcast.
 * The check reads due alerts from the event repository and posts one notification per vehicle, and
 * the boot broadcast schedules the alarm again. Each test seeds data with the helpers below, which
 * write maintenances and insurances the way the forms do. It then fires the scheduled alarm, calls
 * the checker directly or queries due alerts, and expects the two vehicles added before each test
 * to have ids "1" and "2".
 */
package com.telratec.topmotor.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Switch;
import android.widget.TextView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.ListadosActivity;
import com.telratec.topmotor.activities.Notificaciones;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.MaintenanceDao;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.model.EventItem;
import com.telratec.topmotor.model.ListItem;
import com.telratec.topmotor.services.NotificationChecker;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Reminder settings, the daily check with its notifications, and re-arming after a restart. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Opened before each test; alerts() queries it and eachWindowFiresOnce edits its db directly
     * to move dates and readings.
     */
    private EventRepository events;

    @Before
    public void twoVehicles() {
        events = new EventRepository(AppDriver.context());
        events.openDatabase();
        // The tests refer to these as vehicle "1" and "2", and the notifications are titled Coche
        // and Moto, so the order of the names matters.
        AppDriver.addVehicles("Coche", "Moto");
    }

    static Context ctx() {
        return AppDriver.context();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ctx());
    }

    static ShadowAlarmManager alarms() {
        // The Robolectric shadow shows what the app scheduled; peekNextScheduledAlarm gives the
        // next alarm or null.
        return shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE));
    }

    static NotificationManager notifications() {
        return (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static String day(int fromToday) {
        // An ISO date relative to today; for example day(5) is the due date the check reports as
        // "caduca en 5 días".
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** A maintenance of a vehicle, stored as the maintenance form stores it. */
    void maintenance(String title, String vehicle, String dueDate, String dueDistance, String distance) {
        MaintenanceDao m = new MaintenanceDao(ctx());
        m.open();
        // Either due value may be empty. A maintenance with both empty, like "Lavado" or
        // "Reading", raises no alert and only supplies its distance as a reading, as the expected
        // kilometre counts show.
        int id = m.insertMaintenance("Revision", "Taller", dueDate, dueDistance);
        // The event is dated 30 days ago, goes under tab "M" and links to the maintenance row by
        // id. Its distance is where the work was done, so a distance alert works out as distance +
        // dueDistance minus the reading, for example Ruedas 10000 + 5000 − 14700 = 300.
        events.insertMaintenanceEvent(title, "", "100", day(-30), "M", vehicle, distance, id);
    }

    /** An insurance of a vehicle, stored as the insurance form stores it. */
    void insurance(String company, String vehicle, String until) {
        ReceiptEventDao r = new ReceiptEventDao(ctx());
        r.open();
        // Validity runs from 300 days ago until the given date; date alerts count the days left to
        // that date.
        int id = r.insertFull("", "", company, "", "", "", "", "", day(-300), until);
        // The "Seguro " prefix is the name that the alerts and the notification lines show.
        events.insertReceiptEvent("Seguro " + company, "", "300", day(-300), "S", vehicle, id);
    }

    /** What the alarm delivers: the scheduled broadcast, sent. */
    static void fireAlarm() throws Exception {
        // Sends the PendingIntent of the next scheduled alarm directly, so an alarm must already
        // be scheduled, or peek returns null. Idling afterwards runs the receiver before the
        // caller asserts.
        alarms().peekNextScheduledAlarm().operation.send();
        AppDriver.idle(Duration.ZERO);
    }

    static String lines(Notification n) {
        // Joins the inbox lines as "[a, b]" so a whole notification body compares as one string.
        return Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
    }

    static Notificaciones settingsScreen() {
        // Opens the main screen, taps the side menu's reminders entry and returns the
        // Notificaciones activity it starts.
        Activity main = AppDriver.start();
        AppDriver.click(main, R.id.TextViewPulsacionNotificaciones);
        return AppDriver.next(main);
    }

    @Test
    public void settingsSwitchesStoreAndScheduleTheCheck() {
        Notificaciones screen = settingsScreen();
        Switch master = screen.findViewById(R.id.switch1);
        Switch date = screen.findViewById(R.id.switch2);
        Switch distance = screen.findViewById(R.id.switch3);
        // The first-run defaults switch all three on and schedule one alarm, so the test starts
        // from that state.
        assertTrue(master.isChecked() && date.isChecked() && distance.isChecked());
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Turning the master switch off writes N to all three keys at once, cancels the alarm and
        // shows a toast; turning it on again writes Y to all three and schedules the alarm again.
        master.performClick();
        assertEquals("NNN", prefs().getString("activar_notificaciones", "") + prefs().getString("aviso_fecha", "")
                + prefs().getString("aviso_distancia", ""));
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(screen.getString(R.string.noti_desactivadas), ShadowToast.getTextOfLatestToast());
        master.performClick();
        assertEquals("YYY", prefs().getString("activar_notificaciones", "") + prefs().getString("aviso_fecha", "")
                + prefs().getString("aviso_distancia", ""));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(NotificationChecker.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The date and distance switches each change only their own key and show their own toast.
        date.performClick();
        assertEquals("N", prefs().getString("aviso_fecha", ""));
        assertEquals(screen.getString(R.string.noti_desactivada_fecha), ShadowToast.getTextOfLatestToast());
        distance.performClick();
        assertEquals("N", prefs().getString("aviso_distancia", ""));
        assertEquals(screen.getString(R.string.noti_desactivada_distancia), ShadowToast.getTextOfLatestToast());
        distance.performClick();
        assertEquals("Y", prefs().getString("aviso_distancia", ""));
        assertEquals(screen.getString(R.string.noti_activada_distancia), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenTimeIsShownSavedAndScheduled() {
        Notificaciones screen = settingsScreen();
        AppDriver.click(screen, R.id.editText1);
        TimePickerDialog picker = (TimePickerDialog) AppDriver.dialog();
        // The hour has no leading zero and the minute is padded to two digits, so 7 and 5 show and
        // are stored as "7:05".
        picker.updateTime(7, 5);
        AppDriver.press(picker, TimePickerDialog.BUTTON_POSITIVE);
        assertEquals("7:05", ((TextView) screen.findViewById(R.id.editText1)).getText().toString());
        assertEquals("7:05", prefs().getString("hora_notificaciones", null));
        assertEquals(1, alarms().getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        // Compares minutes since midnight, 7*60+5 = 425, so the hour and the minute of the trigger
        // time are checked in one assertion.
        assertEquals(7 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
    }

    @Test
    public void dailyCheckNotifiesOncePerVehicleAndItsTapOpensTheTab() throws Exception {
        // The car gets a date maintenance due in 5 days, a distance maintenance due at 10000 +
        // 5000 = 15000 against the 14700 reading of "Lavado" (300 left), and that reading itself,
        // which adds no line.
        maintenance("Aceite", "1", day(5), "", "1000");
        maintenance("Ruedas", "1", "", "5000", "10000");
        maintenance("Lavado", "1", "", "", "14700");
        insurance("Mapfre", "2", day(10));
        AppDriver.start();
        fireAlarm();
        // One notification per vehicle that has alerts, tagged "TopMotor" and numbered by vehicle
        // id.
        assertEquals(2, shadowOf(notifications()).size());
        Notification car = shadowOf(notifications()).getNotification("TopMotor", 1);
        assertEquals("Coche", car.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tienes 2 avisos", car.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("[Aceite caduca en 5 días, Ruedas caduca en 300 km]", lines(car));
        Notification bike = shadowOf(notifications()).getNotification("TopMotor", 2);
        assertEquals("[Seguro Mapfre caduca en 10 días]", lines(bike));

        // After cancelling, a second run of the check posts nothing, because each alert was
        // already notified once.
        notifications().cancelAll();
        fireAlarm();
        assertEquals(0, shadowOf(notifications()).size());

        // The tap intent opens the splash; after its 3 s delay the splash starts the main screen,
        // which starts the list tabs. The bike's "S" tab ends on index 2 with the vehicle's name
        // as the title.
        Activity splash = AppDriver.open(shadowOf(bike.contentIntent).getSavedIntent());
        AppDriver.idle(Duration.ofSeconds(3));
        ListadosActivity tabs = AppDriver.next(AppDriver.next(splash));
        assertEquals(2, tabs.getActionBar().getSelectedNavigationIndex());
        assertEquals("Moto", tabs.getActionBar().getTitle().toString());
        assertEquals("M", shadowOf(car.contentIntent).getSavedIntent().getStringExtra("tabNotificacion"));
    }

    /** Titles and values of the due alerts of vehicle 1, in order. */
    List<String> alerts() {
        // The map is keyed by vehicle id as a string. A vehicle with nothing due has no entry, so
        // item is null and the list stays empty.
        ListItem item = (ListItem) ((HashMap) events.getDueAlerts(ctx())).get("1");
        List<String> out = new ArrayList<>();
        if (item != null) {
            for (Object o : item.alerts) {
                EventItem e = (EventItem) o;
                // Gives entries like "Km50 DM 50": date alerts have kind F and days left, distance
                // alerts have kind D and units left, negative once the due point has passed.
                out.add(e.name + " " + e.kind + e.tab + " " + e.dueValue);
            }
        }
        return out;
    }

    @Test
    public void dueWindowsAndSwitches() {
        // Both switches are set explicitly because getDueAlerts reads them from preferences on
        // each call.
        prefs().edit().putString("aviso_fecha", "Y").putString("aviso_distancia", "Y").commit();
        maintenance("Overdue", "1", day(-3), "", "1000");
        maintenance("Tomorrow", "1", day(1), "", "1000");
        maintenance("In20", "1", day(20), "", "1000");
        maintenance("In40", "1", day(40), "", "1000");
        maintenance("Km50", "1", "", "4050", "10000");
        maintenance("Km800", "1", "", "4800", "10000");
        maintenance("Km1500", "1", "", "5500", "10000");
        maintenance("KmPassed", "1", "", "3900", "10000");
        // The 14000 reading sets the distances left: 10000 + 4050 − 14000 = 50, with 4800 it is
        // 800, with 3900 it is −100, and with 5500 it is 1500, which the expected list omits, as
        // it omits the dates 40 and 45 days ahead.
        maintenance("Reading", "1", "", "", "14000");
        insurance("Ending", "1", day(14));
        insurance("Later", "1", day(45));
        // The expected order is maintenance date alerts, then the insurance date alert, then
        // distance alerts. It is not sorted by value: 20 comes before 14.
        assertEquals("[Overdue FM -3, Tomorrow FM 1, In20 FM 20, Seguro Ending FS 14, Km50 DM 50, Km800 DM 800, KmPassed DM -100]",
                alerts().toString());

        // With aviso_fecha N every date alert goes, insurance included; with aviso_distancia N
        // every distance alert goes.
        prefs().edit().putString("aviso_fecha", "N").commit();
        assertEquals("[Km50 DM 50, Km800 DM 800, KmPassed DM -100]", alerts().toString());
        prefs().edit().putString("aviso_fecha", "Y").putString("aviso_distancia", "N").commit();
        assertEquals("[Overdue FM -3, Tomorrow FM 1, In20 FM 20, Seguro Ending FS 14]", alerts().toString());
    }

    @Test
    public void eachWindowFiresOnce() {
        prefs().edit().putString("aviso_fecha", "Y").putString("aviso_distancia", "Y").commit();
        insurance("Mapfre", "1", day(20));
        maintenance("Ruedas", "1", "", "5800", "10000");
        maintenance("Reading", "1", "", "", "15000");
        // Calling onReceive directly runs the check without an alarm. Before it runs, the alerts
        // would be the insurance at 20 days and Ruedas at 15800 − 15000 = 800; afterwards these no
        // longer come back.
        NotificationChecker check = new NotificationChecker();
        check.onReceive(ctx(), new Intent());
        assertEquals("[]", alerts().toString());
        // Ten days and 500 units later both are in the next window.
        events.db.execSQL("update recibos set fecha_hasta = ?", new Object[] {day(10)});
        events.db.execSQL("update eventos set distancia = 15500 where titulo = 'Reading'");
        // With the insurance 10 days out and 15800 − 15500 = 300 left, both return as new alerts.
        assertEquals("[Seguro Mapfre FS 10, Ruedas DM 300]", alerts().toString());
        check.onReceive(ctx(), new Intent());
        assertEquals("[]", alerts().toString());
        events.db.execSQL("update recibos set fecha_hasta = ?", new Object[] {day(1)});
        events.db.execSQL("update eventos set distancia = 15750 where titulo = 'Reading'");
        // At 1 day and 15800 − 15750 = 50 left, they return once more after the second check.
        assertEquals("[Seguro Mapfre FS 1, Ruedas DM 50]", alerts().toString());
    }

    @Test
    public void bootReArmsTheCheckOnlyWhenRemindersAreOn() {
        // Reminders are off but a time is stored, so boot must not schedule anything.
        prefs().edit().putString("activar_notificaciones", "N").putString("hora_notificaciones", "9:30").commit();
        // setPackage limits the broadcast to the app's own receivers; idling lets the receiver
        // run.
        ctx().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(ctx().getPackageName()));
        AppDriver.idle(Duration.ZERO);
        assertNull(alarms().peekNextScheduledAlarm());
        prefs().edit().putString("activar_notificaciones", "Y").commit();
        ctx().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(ctx().getPackageName()));
        AppDriver.idle(Duration.ZERO);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // 9*60+30 = 570, so the alarm set at boot uses the stored time and not the 12:00 default.
        assertEquals(9 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
    }
}
