package com.telratec.topmotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app under Robolectric the way a user and the system would. */
public final class AppDriver {

    private AppDriver() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity that the manifest declares and returns the screen reached after the splash. */
    public static Activity start() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity splash = open(launch);
        idle(Duration.ofSeconds(3));
        return next(splash);
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            idle(Duration.ZERO);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that {@code from} started last, opened. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started by " + from.getClass().getSimpleName());
        }
        return open(intent);
    }

    /** Hands the result that {@code child} set back to {@code parent}, as the system does when it finishes. */
    public static void returnResult(Activity child, Activity parent) {
        Intent started = child.getIntent();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(Duration.ZERO);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle(Duration.ZERO);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle(Duration.ZERO);
    }

    /** Stores vehicles with the columns the vehicle form fills; a fresh database numbers them 1, 2, ... */
    public static void addVehicles(String... names) {
        android.database.sqlite.SQLiteDatabase db =
                com.telratec.topmotor.data.DatabaseHelper.getInstance(context()).getWritableDatabase();
        for (String name : names) {
            android.content.ContentValues v = new android.content.ContentValues();
            v.put("nombre", name);
            v.put("combustible", "Diesel");
            v.put("unidad_medida_id", 1);
            v.put("unidad_volumen_id", 1);
            v.put("moneda_id", 1);
            db.insert("vehiculos", null, v);
        }
    }

    /** The rows of a query: columns joined by "|", each row ended by ";". */
    public static String rows(String sql) {
        android.database.Cursor c = com.telratec.topmotor.data.DatabaseHelper.getInstance(context())
                .getWritableDatabase().rawQuery(sql, null);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                sb.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            sb.append(";");
        }
        c.close();
        return sb.toString();
    }
}
