/*
 * Drives the backup screen end to end with AppDriver and the VehiclesTest helpers, then checks the
 * results in the files and in the database. backupScreen builds the same starting point for every
 * test: one vehicle "Golf" with its expenses, then the backup screen opened from the main screen's
 * drawer. Export is checked by decrypting the written file back to the database's own bytes.
 * Export by mail is checked through the chooser intent. Import is checked by changing the data
 * after an export and seeing the confirmed import, not the cancelled one, bring it back.
 */
package com.telratec.topmotor.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.vehicles.VehiclesTest;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Backup: export, export by e-mail and import, from the drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Where export writes the backup, under the external storage root; the tests compare it with
     * the toast text and with the mail intent's stream.
     */
    private File backup;

    @Before
    public void setUp() {
        // A new VehiclesTest instance is made only to run its trackResumed step; the VehiclesTest
        // helpers used below are static.
        new VehiclesTest().trackResumed();
        backup = new File(Environment.getExternalStorageDirectory(), "TopMotor/TopMotor.backup");
    }

    /** From the start screen: a vehicle entered with its expenses, then the backup screen. */
    static Activity backupScreen() {
        // The import test below counts three event rows after the restore, so the rows this step
        // and the next one write are the ones the export must carry.
        Activity main = VehiclesTest.add(AppDriver.start(), "Golf");
        VehiclesTest.expenses("1");
        return drawer(main);
    }

    static Activity drawer(Activity main) {
        // The drawer entry starts the backup screen, and AppDriver.next returns the activity that
        // was started.
        AppDriver.click(main, R.id.textViewPulsacionCopiaSeguridad);
        return AppDriver.next(main);
    }

    static String lastBackup(Activity screen) {
        // This label shows either the no-backup text or the "last" prefix followed by the time of
        // the last export.
        return ((TextView) screen.findViewById(R.id.TextView07)).getText().toString();
    }

    @Test
    public void exportWritesTheEncryptedDatabaseAndShowsTheTime() throws Exception {
        Activity screen = backupScreen();
        // No export has run yet, so the label still holds the no-backup text.
        assertEquals(screen.getString(R.string.copia_seguridad_no_backup), lastBackup(screen));
        AppDriver.click(screen, R.id.textViewPulsacionExportar);

        // The success toast is the message, one space, then the file path as File.toString gives
        // it.
        assertEquals(screen.getString(R.string.copia_seguridad_exportar_correctamente) + " " + backup, ShadowToast.getTextOfLatestToast());
        assertTrue(lastBackup(screen).startsWith(screen.getString(R.string.copia_seguridad_ultima) + " "));
        // The key comes from the same password string the export uses, and the decrypted bytes
        // equal the database file, so the export is the whole file encrypted and nothing else.
        byte[] plain = AppUtils.decryptAes(AppUtils.generateAesKey("BACKUP_KEY_PLACEHOLDER"), Files.readAllBytes(backup.toPath()));
        assertArrayEquals(Files.readAllBytes(screen.getDatabasePath("TopMotor").toPath()), plain);
        // One password, one 128-bit key.
        assertArrayEquals(AppUtils.generateAesKey("a"), AppUtils.generateAesKey("a"));
        // 16 bytes, that is 128 bits, so the password yields an AES-128 key.
        assertEquals(16, AppUtils.generateAesKey("a").length);
        assertTrue(!Arrays.equals(AppUtils.generateAesKey("a"), AppUtils.generateAesKey("b")));
    }

    @Test
    public void exportByMailOffersTheSendChooserWithTheFile() {
        Activity screen = backupScreen();
        AppDriver.click(screen, R.id.TextView05);

        // The started intent is the chooser, and the ACTION_SEND intent it offers sits inside it
        // as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(backup), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Mailing writes the same file first and also updates the last-backup label.
        assertTrue(backup.length() > 0);
        assertTrue(lastBackup(screen).startsWith(screen.getString(R.string.copia_seguridad_ultima) + " "));
    }

    @Test
    public void importRestoresTheExportedDataAndCancelChangesNothing() {
        Activity screen = backupScreen();
        AppDriver.click(screen, R.id.textViewPulsacionExportar);
        // The data changes after the backup: the vehicle renamed, its expenses gone.
        android.database.sqlite.SQLiteDatabase db = com.telratec.topmotor.data.DatabaseHelper.getInstance(screen).getWritableDatabase();
        // As on devices that keep recent changes in a write-ahead log until the database closes.
        db.enableWriteAheadLogging();
        // Vehicle 1 is renamed and every event is deleted, so a restore that worked must bring
        // back both "Golf" and the three events.
        db.execSQL("update vehiculos set nombre = ? where _id = 1", new Object[] {"Polo"});
        db.execSQL("delete from eventos");

        AppDriver.click(screen, R.id.textViewPulsacionImportar);
        // Cancel: the events are still gone, so the negative button restores nothing.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, VehiclesTest.count("eventos"));

        AppDriver.click(screen, R.id.textViewPulsacionImportar);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.copia_seguridad_importar_correctamente), ShadowToast.getTextOfLatestToast());
        // Going back to the main screen rebuilds its vehicle pages, which VehiclesTest.pages reads
        // by name.
        screen.onBackPressed();
        Activity main = AppDriver.next(screen);
        assertEquals(List.of("Golf"), VehiclesTest.pages(main));
        assertEquals(3, VehiclesTest.count("eventos"));
    }
}
