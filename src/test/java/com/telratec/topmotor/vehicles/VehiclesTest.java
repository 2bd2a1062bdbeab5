/*
 * Exercises vehicle handling end to end under Robolectric: adding vehicles with name, plate and
 * purchase date, choosing a photo from the gallery or the camera, editing from the main page, and
 * deleting a vehicle together with its expense rows, photo and widget link. A lifecycle callback
 * registered before each test stores the last resumed activity in the static resumed field, since
 * after saving the main screen shown may be a different instance than the one the test began with.
 * addForm opens the form, type and pickDate fill it, and save presses Save, hands the result back
 * and returns resumed. pages walks the main view tree for vehicle names, while vehicles and count
 * read the database directly; expenses uses resumed as its context, so it needs an activity to
 * have resumed first.
 */
package com.telratec.topmotor.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.Vehicle;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.MaintenanceDao;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.database.RefuelDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.PhotoPaths;
import com.telratec.topmotor.widget.MyWidgetProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vehicles: add with purchase date, photo, edit, delete; all from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    /** The activity resumed last: MainActivity after it recreates itself. */
    public static Activity resumed;

    /**
     * Registers a new callback before each test; only onActivityResumed acts, overwriting resumed,
     * so after any navigation it holds whichever activity resumed most recently.
     */
    @Before
    public void trackResumed() {
        ((Application) AppDriver.context()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { resumed = a; }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** The add form, from the empty page's shortcut or else the action bar's "nuevo" item. */
    public static Activity addForm(Activity main) {
        // If main has the no-vehicle text view the tap goes there, otherwise menu item 1 opens the
        // form; in both cases the form is the next activity main started.
        if (main.findViewById(R.id.textNoHayVehiculo) != null) {
            AppDriver.click(main, R.id.textNoHayVehiculo);
        } else {
            shadowOf(main).clickMenuItem(1);
        }
        return AppDriver.next(main);
    }

    /** Presses the form's Save, hands its result to main and returns the main screen then shown. */
    public static Activity save(Activity form, Activity main) {
        AppDriver.click(form, R.id.PulsacionGuardarVehiculo);
        // Save must finish the form before the result is passed on; a form left open means the
        // save was refused, as with an empty name.
        assertTrue(form.isFinishing());
        AppDriver.returnResult(form, main);
        // Returns resumed rather than main, because the screen shown after the result may be a
        // recreated main; callers reassign main from this value.
        return resumed;
    }

    public static Activity add(Activity main, String name) {
        Activity form = addForm(main);
        AppDriver.type(form, R.id.TextNombreVehiculo, name);
        return save(form, main);
    }

    static DatePickerDialog picker(Activity form) {
        AppDriver.click(form, R.id.TextFechaCompra);
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    static void pickDate(Activity form, int year, int month, int day) {
        DatePickerDialog picker = picker(form);
        // DatePicker months are zero-based, so the one-based month is lowered by one:
        // pickDate(form, 2019, 5, 7) sets month 4, and the field then reads 2019-05-07.
        picker.updateDate(year, month - 1, day);
        AppDriver.press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The vehicle names on main's pages. */
    static List<String> pages(View v, List<String> names) {
        // Depth-first walk that appends the text of every view with id nombrevehiculo to the
        // shared names list, in view-tree order; the ViewGroup check in the loop condition stops
        // the recursion at leaf views.
        if (v.getId() == R.id.nombrevehiculo) {
            names.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            pages(((ViewGroup) v).getChildAt(i), names);
        }
        return names;
    }

    public static List<String> pages(Activity main) {
        return pages(main.getWindow().getDecorView(), new ArrayList<String>());
    }

    /**
     * Opens a new VehicleDao on the application context, so rows are read straight from the
     * database rather than from any screen.
     */
    static VehicleDao vehicles() {
        VehicleDao dao = new VehicleDao(AppDriver.context());
        dao.open();
        return dao;
    }

    /** Stands in for the system's media scanner, which Android asks to index a camera's output file. */
    public static class MediaScanner extends android.content.ContentProvider {
        /**
         * Only call returns something: it wraps the path it is handed as a file Uri under
         * EXTRA_STREAM in a new bundle; the other overrides return empty values so the provider
         * can be registered.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a blank w by h ARGB bitmap as a quality-90 JPEG into the cache directory, giving the
     * photo flow a real image file of known size.
     */
    static File picture(String name, int w, int h) throws Exception {
        File file = new File(AppDriver.context().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * inJustDecodeBounds reads only the image size without loading pixels; every photo the form
     * keeps must be 512 by 384, whether it came from an 800x800, 1024x768, 640x480 or 300x300
     * source.
     */
    static void assertPhoto(File file) {
        assertTrue(file + " exists", file.exists());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        assertEquals(512, size.outWidth);
        assertEquals(384, size.outHeight);
    }

    /** Taps the form's photo and one of the three choices the offered dialog holds. */
    static void choosePhoto(Activity form, int choice) {
        AppDriver.click(form, R.id.imgView);
        AlertDialog offer = AppDriver.dialog();
        // Both the take-photo and pick-photo choices must be present before the requested one is
        // clicked; idling then lets its handler run.
        assertNotNull(offer.findViewById(R.id.textViewHacerFoto));
        assertNotNull(offer.findViewById(R.id.TextViewObtenerFoto));
        offer.findViewById(choice).performClick();
        AppDriver.idle(java.time.Duration.ZERO);
    }

    /** Gallery pick answered with a picture, as the system hands it back. */
    static void fromGallery(Activity form, File picture) {
        choosePhoto(form, R.id.TextViewObtenerFoto);
        // The gallery choice must start ACTION_PICK on external images; the test answers it with
        // RESULT_OK and a file Uri of the prepared picture as the returned data.
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void addVehiclesWithPurchaseDateAndRefuseEmptyName() {
        Activity main = AppDriver.start();
        Activity form = addForm(main);
        AppDriver.type(form, R.id.TextNombreVehiculo, "Golf");
        AppDriver.type(form, R.id.TextMatricula, "1234ABC");
        pickDate(form, 2019, 5, 7);
        assertEquals("2019-05-07", text(form, R.id.TextFechaCompra));
        main = save(form, main);
        assertEquals(main.getString(R.string.mensaje_vehiculo_insertado), ShadowToast.getTextOfLatestToast());
        main = add(main, "Ibiza");

        form = addForm(main);
        // The form is saved with no name typed, so Save is refused: the form stays open and the
        // missing-field toast shows.
        AppDriver.click(form, R.id.PulsacionGuardarVehiculo);
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.mensaje_vehiculo_campo_sin_rellenar), ShadowToast.getTextOfLatestToast());

        // Pages follow insertion order, Golf then Ibiza, and the first database row is Golf, whose
        // fuel type is stored as "GA" although the test chose none.
        assertEquals(List.of("Golf", "Ibiza"), pages(main));
        List<?> rows = vehicles().listVehicles();
        assertEquals(2, rows.size());
        Vehicle golf = (Vehicle) rows.get(0);
        assertEquals("1234ABC", golf.plate);
        assertEquals("2019-05-07", golf.purchaseDate);
        assertEquals("GA", golf.fuelType);
    }

    @Test
    public void photoFromGalleryOrCameraIsScaledAndMovedToTheVehiclePhotoOnSave() throws Exception {
        Activity main = AppDriver.start();
        // vehic_tmp.jpg in the photo directory is the working copy written while a photo is
        // chosen; choosing the default photo, cancelling and saving must each remove it.
        File temp = new File(PhotoPaths.photoDirectory + "vehic_tmp.jpg");
        Activity form = addForm(main);
        fromGallery(form, picture("gallery.jpg", 800, 800));
        assertPhoto(temp);
        choosePhoto(form, R.id.TextViewFotoPorDefecto);
        assertFalse(temp.exists());

        // Registers MediaScanner under MediaStore.AUTHORITY before the camera path, so the media
        // store call made on that path is answered.
        org.robolectric.Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        choosePhoto(form, R.id.textViewHacerFoto);
        // The camera choice shows a further dialog whose positive button must be pressed before
        // the capture intent is started.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera writes its full-size picture where the form asked.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Moving a 1024x768 picture onto the EXTRA_OUTPUT path plays the camera's part; the result
        // carries no data intent, so the form must read the file it named itself.
        assertTrue(picture("camera.jpg", 1024, 768).renameTo(new File(output.getPath())));
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertPhoto(temp);
        AppDriver.click(form, R.id.PulsacionCancelarVehiculo);
        assertFalse(temp.exists());

        form = addForm(main);
        fromGallery(form, picture("gallery.jpg", 640, 480));
        AppDriver.type(form, R.id.TextNombreVehiculo, "Golf");
        // Saving moves the working copy to the vehicle's id followed by .jpg in the photo
        // directory, still scaled to 512 by 384.
        save(form, main);
        assertFalse(temp.exists());
        assertPhoto(new File(PhotoPaths.photoDirectory + ((Vehicle) vehicles().listVehicles().get(0)).id + ".jpg"));
    }

    @Test
    public void editFromThePagePhotoSavesAndThePageShowsIt() throws Exception {
        Activity main = AppDriver.start();
        Activity form = addForm(main);
        AppDriver.type(form, R.id.TextNombreVehiculo, "Golf");
        pickDate(form, 2019, 5, 7);
        main = save(form, main);

        // Tapping the page's car image offers a dialog whose neutral button opens the edit form
        // for that vehicle.
        main.findViewById(R.id.imagenCoche).performClick();
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEUTRAL);
        Activity edit = AppDriver.next(main);
        assertEquals("Golf", text(edit, R.id.TextNombreVehiculo));
        assertEquals("2019-05-07", text(edit, R.id.TextFechaCompra));
        // Opening the picker again still offers the stored date.
        picker(edit).cancel();
        DatePicker shown = picker(edit).getDatePicker();
        // The picker's month is zero-based, so the stored 2019-05-07 shows as year 2019, month 4,
        // day 7.
        assertEquals(List.of(2019, 4, 7), List.of(shown.getYear(), shown.getMonth(), shown.getDayOfMonth()));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).cancel();
        // A leap day, 2020-02-29, must survive the pick and the save unchanged.
        pickDate(edit, 2020, 2, 29);
        AppDriver.type(edit, R.id.TextNombreVehiculo, "Golf GTI");
        fromGallery(edit, picture("g.jpg", 300, 300));
        main = save(edit, main);

        assertEquals(main.getString(R.string.mensaje_vehiculo_editado), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Golf GTI"), pages(main));
        Vehicle golf = (Vehicle) vehicles().listVehicles().get(0);
        assertEquals("2020-02-29", golf.purchaseDate);
        assertPhoto(new File(PhotoPaths.photoDirectory + golf.id + ".jpg"));
    }

    @Test
    public void deleteRemovesTheVehicleItsRowsPhotoAndWidgetLinkCancelKeepsIt() throws Exception {
        Activity main = AppDriver.start();
        main = add(main, "Golf");
        main = add(main, "Ibiza");
        // The ids "1" and "2" rely on the two vehicles taking the first row ids of the fresh
        // database, in the order they were added.
        String golf = "1";
        String ibiza = "2";
        for (String vehicle : new String[] {golf, ibiza}) {
            // Gives each vehicle one refuel, one receipt and one maintenance event with their
            // detail rows, so deletion can be checked table by table.
            expenses(vehicle);
        }
        new File(PhotoPaths.photoDirectory).mkdirs();
        assertTrue(picture("p.jpg", 10, 10).renameTo(new File(PhotoPaths.photoDirectory + golf + ".jpg")));
        // A widget bound to Golf, linked as the widget's vehicle list links it.
        AppWidgetManager widgets = AppWidgetManager.getInstance(main);
        int widgetId = shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        // Two preference keys link both ways: the widget id maps to the vehicle id, and
        // "id_vehic_" plus the vehicle id maps back to the widget id.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(String.valueOf(widgetId), golf).putString("id_vehic_" + golf, String.valueOf(widgetId)).commit();

        main.findViewById(R.id.imagenCoche).performClick();
        // Positive on the image dialog asks to delete; the neutral button of the confirmation then
        // cancels, so both vehicles remain.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, vehicles().listVehicles().size());

        // Continues on whichever activity resumed last, not the one held before the dialogs.
        main = resumed;
        // An add form left with Cancel first.
        Activity form = addForm(main);
        AppDriver.click(form, R.id.PulsacionCancelarVehiculo);
        AppDriver.returnResult(form, main);
        main.findViewById(R.id.imagenCoche).performClick();
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        // This time the confirmation's positive button deletes Golf, the vehicle on the page
        // shown.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.mensaje_vehiculo_borrado), ShadowToast.getTextOfLatestToast());
        // After the deletion main starts another activity, which the test takes as the new main
        // screen.
        main = AppDriver.next(main);
        assertEquals(List.of("Ibiza"), pages(main));

        String[] tables = {"vehiculos", "eventos", "repostajes", "recibos", "mantenimientos", "pieza_mantenimiento"};
        // After Golf goes, each table keeps only Ibiza's rows: one each, except eventos, which
        // keeps Ibiza's refuel, receipt and maintenance events, three in all.
        int[] left = {1, 3, 1, 1, 1, 1};
        for (int i = 0; i < tables.length; i++) {
            assertEquals(tables[i], left[i], count(tables[i]));
        }
        assertFalse(new File(PhotoPaths.photoDirectory + golf + ".jpg").exists());
        // The system's next update of the widgets no longer reads the gone vehicle.
        new MyWidgetProvider().onUpdate(main, widgets, new int[] {widgetId});
        assertNull(PreferenceManager.getDefaultSharedPreferences(main).getString(String.valueOf(widgetId), null));
    }

    /** Another area's data for one vehicle, through the DAO methods its forms call. */
    public static void expenses(String vehicle) {
        // Uses resumed as the context, so a test must have resumed an activity before calling
        // this.
        Activity ctx = resumed;
        EventRepository events = new EventRepository(ctx);
        events.openDatabase();
        RefuelDao refuels = new RefuelDao(ctx);
        refuels.open();
        // The detail insert returns a row id that links the event to it; receipts (insertPartial)
        // and maintenance (insertMaintenance) follow the same pattern, and each event carries the
        // vehicle id so deleting the vehicle can find it.
        events.insertRefuel("2024-03-01", "40", "1000", "R", refuels.insertRefuel("1.5", 1), vehicle, 6);
        ReceiptEventDao receipts = new ReceiptEventDao(ctx);
        receipts.open();
        events.insertReceiptEvent("Seguro", "", "300", "2024-03-02", "S", vehicle,
                receipts.insertPartial("R1", "2024-03-02", "2025-03-02"));
        MaintenanceDao maintenance = new MaintenanceDao(ctx);
        maintenance.open();
        int m = maintenance.insertMaintenance("1", "Taller", "", "");
        // The part row refers to maintenance m, giving pieza_mantenimiento one row per vehicle.
        maintenance.insertPart(1, m, "1", "20", "");
        events.insertMaintenanceEvent("Aceite", "", "20", "2024-03-03", "M", vehicle, "1100", m);
    }

    public static int count(String table) {
        // Counts every row in the named table; the name is put straight into the SQL, so it must
        // be an existing table name.
        android.database.Cursor c = vehicles().database.rawQuery("select count(*) from " + table, null);
        // count(*) yields exactly one row, so moveToFirst and getInt(0) read the total.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
