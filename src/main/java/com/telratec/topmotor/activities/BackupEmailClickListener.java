/*
 * Exports the app database as an encrypted file on external storage and offers it for sending. On
 * click it logs an analytics event, reads the whole database file into memory, encrypts it with a
 * key from AppUtils, and writes it to TopMotor/TopMotor.backup. It then opens a share chooser with
 * that file attached and writes the file's modification date and time into the activity's
 * lastBackupText. Any exception stops the sequence at that step and is shown as a long toast.
 */
package com.telratec.topmotor.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.AppUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;

final class BackupEmailClickListener implements View.OnClickListener
{
	final CopiaSeguridad backupActivity;
	
	BackupEmailClickListener(CopiaSeguridad backupActivity)
	{
		this.backupActivity = backupActivity;
	}

	@Override
	public final void onClick (View v)
	{       	
		//Registramos el evento de la exportacion al correo.
		com.google.analytics.tracking.android.EasyTracker.getInstance(backupActivity.getApplicationContext()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("Copia Seguridad", "Exportar al correo", null, null).build());
		
		try
        {
            File sd = Environment.getExternalStorageDirectory();
 
            // When external storage is not writable, the method ends silently: no file is written,
            // no chooser opens and no message is shown.
            if (sd.canWrite())
            {
                // The database's name; the context gives its file, the same one
                // BackupImportClickListener writes.
                String currentDBPath = "TopMotor";

                //Creamos el directorio si no existe
                File dir = new File(sd, "TopMotor");
                // The result of mkdir is not checked; if the directory is still missing, opening
                // the output stream below throws and the catch block reports it.
                if (!dir.exists())
                	dir.mkdir();
                
                //Nombre de la copia de seguridad.
                String backupDBPath = "TopMotor.backup";
                File currentDB = backupActivity.getDatabasePath(currentDBPath);
                File backupDB = new File(dir, backupDBPath);
                
                //Encriptamos el fichero
                BufferedOutputStream out = new BufferedOutputStream(
                        new FileOutputStream(backupDB));
               
                // BackupImportClickListener derives its key from the same literal, which is what
                // lets it decrypt the file written here.
                byte[] key = AppUtils.generateAesKey("BACKUP_KEY_PLACEHOLDER"); 
                       
                // The whole database is held in memory; the buffer is sized from the file length
                // cast to int, and readFully fills it completely or throws.
                byte[] fileBytes = new byte[(int)currentDB.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(currentDB));
                in.readFully(fileBytes);
                in.close();
                
                // Only the encrypted bytes reach the backup file; the plain database file itself
                // is only read.
                fileBytes = AppUtils.encryptAes(key, fileBytes);
                out.write(fileBytes);
                // The stream is flushed and closed before the chooser starts, so the attached file
                // is complete when another app reads it.
                out.flush();
                out.close();
            
                //Abrimos el cliente de correo para enviar el fichero exportado al correo del usuario.
                Uri uri = Uri.fromFile(backupDB);  
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra (Intent.EXTRA_SUBJECT, "TopMotor.backup");
                emailIntent.putExtra (Intent.EXTRA_STREAM, uri);
                // A generic binary type lets any app that accepts arbitrary files appear in the
                // chooser.
                emailIntent.setType("application/octet-stream");
                backupActivity.startActivity(Intent.createChooser(emailIntent, backupActivity.getResources().getString(R.string.copia_seguridad_titulo_correo_electronico)));
                
                //Mostramos la fecha y hora de la ultima copia de seguridad.
                Context context = backupActivity.getApplicationContext();
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
                DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
                		
                // The label, the date and the time are joined with single spaces; both parts come
                // from the backup file's last-modified time, in the device's own date and time
                // formats.
                backupActivity.lastBackupText.setText (new StringBuilder(String.valueOf(backupActivity.getResources().getString(R.string.copia_seguridad_ultima))).append(" ")
                		.append(dateFormat.format(new Date(backupDB.lastModified()))).append(" ")
                		.append(timeFormat.format(new Date(backupDB.lastModified()))).toString());
            }
        }
		catch (Exception e)
		{
			// The toast shows the exception's class and message, for example a
			// FileNotFoundException when the output file cannot be created.
			Toast.makeText(backupActivity.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
	}
}
