package com.telratec.topmotor.activities;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.AppUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Dialog button handler that restores the database from the encrypted backup file written by
 * BackupExportFileClickListener.
 */
final class BackupImportClickListener implements DialogInterface.OnClickListener
{
	final CopiaSeguridad backupActivity;

	BackupImportClickListener(CopiaSeguridad backupActivity)
	{		
		this.backupActivity = backupActivity;		
	}

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		String currentDBPath;
	    
		try
	    {
			//Importamos el fichero.
	        File sd = Environment.getExternalStorageDirectory();
	     
	        // Without writable external storage, nothing happens and no message is shown.
	        if (sd.canWrite())
	        {
	            currentDBPath = "TopMotor";
	           
	            //Creamos el directorio si no existe
	            File dir = new File(sd, "TopMotor");
	            if (!dir.exists())
	            	dir.mkdir();
	            
	            //Nombre de la copia de seguridad.
	            String backupDBPath = "TopMotor.backup";
	            File backupDB = new File(dir, backupDBPath);
	            File currentDB = backupActivity.getDatabasePath(currentDBPath);
	           
	            //Desencriptamos la copia y la escribimos sobre la base de datos.
	            if (backupDB.exists())
	            {
	            	// This must be the same key string as in the export, or decryption fails.
	            	byte[] key = AppUtils.generateAesKey("BACKUP_KEY_PLACEHOLDER");            	
	         
	                byte[] fileBytes = new byte[(int)backupDB.length()];
	                DataInputStream in = new DataInputStream(new FileInputStream(backupDB));
	                in.readFully(fileBytes);
	                in.close();
	                // Decryption runs before the database file is opened for writing. If it
	                // throws, the current database is left untouched.
	                fileBytes = AppUtils.decryptAes(key, fileBytes);
	                //Cerramos la base de datos, la sobrescribimos y luego volvemos a abrirla.
	                backupActivity.sessionStore.database.close();
	                FileOutputStream fileOutputStream = null; 
	                // This overwrites the database file in place, with no connection open on it.
	                fileOutputStream = new FileOutputStream(currentDB);
	                DataOutputStream dout = new DataOutputStream(fileOutputStream);
	                dout.write(fileBytes);
	                dout.close();
	                
	                
	                // Reopening makes the session read the restored file instead of the handle
	                // opened before the overwrite.
	                backupActivity.sessionStore.open();
	                
	            	Toast.makeText(backupActivity.getBaseContext(), R.string.copia_seguridad_importar_correctamente, Toast.LENGTH_LONG).show();
	            }
	            else
	            	Toast.makeText(backupActivity.getBaseContext(), R.string.copia_seguridad_no_backup, Toast.LENGTH_LONG).show();
	        }
	    }
		catch (Exception e)
		{
			Toast.makeText(backupActivity.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
	    }
	}
}
