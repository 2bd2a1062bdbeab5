/*
 * Exports the app's database to external storage when clicked. It logs an analytics event, reads
 * the whole database file into memory, encrypts it with a key that AppUtils derives from a fixed
 * string, and writes the result to TopMotor/TopMotor.backup. On success it updates the activity's
 * last-backup label and shows a toast with the file path. Any exception is shown as a toast of its
 * text instead.
 */
package com.telratec.topmotor.activities;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.AppUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;

final class BackupExportFileClickListener implements View.OnClickListener {
    final CopiaSeguridad activity;

    BackupExportFileClickListener(CopiaSeguridad activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EasyTracker.getInstance(activity.getApplicationContext())
                .send(MapBuilder.createEvent("Copia Seguridad", "Exportar", null, null).build());
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            // When external storage is not writable, the click does nothing more: no file is
            // written and no message is shown.
            if (sdCard.canWrite()) {
                File backupDir = new File(sdCard, "TopMotor");
                if (!backupDir.exists()) {
                    backupDir.mkdir();
                }
                // The app's database file "TopMotor", where the context keeps its databases.
                File databaseFile = activity.getDatabasePath("TopMotor");
                File backupFile = new File(backupDir, "TopMotor.backup");
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(backupFile));
                byte[] key = AppUtils.generateAesKey("BACKUP_KEY_PLACEHOLDER");
                // The buffer is sized to the file's current length, and readFully fills it
                // completely, so the whole database is encrypted in one call rather than streamed.
                byte[] dbData = new byte[(int) databaseFile.length()];
                DataInputStream input = new DataInputStream(new FileInputStream(databaseFile));
                input.readFully(dbData);
                input.close();
                // The backup holds the database contents encrypted with the key
                output.write(AppUtils.encryptAes(key, dbData));
                output.flush();
                output.close();
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(activity.getApplicationContext());
                DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(activity.getApplicationContext());
                // The date and time use the device's locale formats and come from the modification
                // time of the file just written, not from the current clock.
                activity.lastBackupText.setText(activity.getResources().getString(R.string.copia_seguridad_ultima)
                        + " " + dateFormat.format(new Date(backupFile.lastModified()))
                        + " " + timeFormat.format(new Date(backupFile.lastModified())));
                Toast.makeText(activity.getBaseContext(),
                        activity.getResources().getString(R.string.copia_seguridad_exportar_correctamente) + " " + backupFile.toString(),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Every failure ends here, including a missing database file or a backup file that
            // cannot be opened, and the exception's text is shown to the user.
            Toast.makeText(activity.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
