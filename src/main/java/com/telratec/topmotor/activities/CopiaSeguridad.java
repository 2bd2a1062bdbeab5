/*
 * Shows the backup screen and routes its buttons. onCreate creates a TopMotor folder under
 * external storage when it is absent and shows its path. It then shows either the last-modified
 * date and time of TopMotor.backup in that folder, or a no-backup icon and message. The import,
 * export and backup buttons hand off to listener classes bound to this activity; import first
 * opens the confirmation dialog built by showImportConfirmation. The back key, the system back
 * press and the home item all go through onBackPressed, which starts MainActivity and finishes
 * this screen.
 */
package com.telratec.topmotor.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.utilities.AppUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Backup activity: shows the backup folder and the date of the last
 * backup file and lets the user export or import a backup.
 *
 */
public class CopiaSeguridad extends Activity {

	private TextView backupButton;
	private TextView importButton;
	private TextView exportButton;
	/**
	 * Package-visible and opened in onCreate, before any listener is attached.
	 */
	ConfigDao sessionStore;
	private ImageView statusImage;
	/**
	 * Package-visible; onCreate fills it with either the last backup date or the no-backup
	 * message.
	 */
	TextView lastBackupText;
	private TextView pathText;

	/**
	 * Shows import confirmation message
	 */
	@SuppressWarnings("deprecation")
	public final void showImportConfirmation() {
		LayoutInflater factory = LayoutInflater.from(this);
		View views = factory
				.inflate(R.layout.texto_confirmacion_importar, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(this,
				R.style.AlertDialogCustom);

		alert.setTitle(R.string.titulo_popup_atencion);
		alert.setView(views);
		AlertDialog alertDialog = alert.create();

		// The import listener goes on the positive (yes) button and the cancel listener on the
		// negative (no) button.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.boton_confirmacion_borrar_si),
				new BackupImportClickListener(this));
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.boton_confirmacion_borrar_no),
				new BackupCancelClickListener(this));
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back always returns by starting MainActivity explicitly, then finishing this screen so
		// it is not left behind.
		Intent myIntent = new Intent(this, MainActivity.class);
		startActivity(myIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texto_copia_seguridad);

		// set up action bar
		final ActionBar actionBar = getActionBar();
		actionBar.setTitle(AppUtils.makeTitleSpan(getResources().getString(
				R.string.action_bar_copia_seguridad), this));
		actionBar.setDisplayHomeAsUpEnabled(true);

		// open config dao connection
		sessionStore = new ConfigDao(this);
		sessionStore.open();

		// assign views
		statusImage = (ImageView) findViewById(R.id.ImageView03);
		lastBackupText = (TextView) findViewById(R.id.TextView07);
		pathText = (TextView) findViewById(R.id.TextView09);

		// read path to local external storage
		File sdcard = Environment.getExternalStorageDirectory();

		// update path text
		File path = new File(sdcard, "TopMotor");
		// Only this one folder level is created, and only when it is absent, so later runs keep
		// the existing folder.
		if (!path.exists()) {
			path.mkdir();
		}
		pathText.setText(path.toString());

		// update last backup text and image view
		File fileDB = new File(path, "TopMotor.backup");
		// Date and time both come from the backup file's last-modified time. They are formatted
		// with the device's own date and time formats and joined with single spaces after the
		// label.
		if (fileDB.exists()) {
			DateFormat dateFormat = android.text.format.DateFormat
					.getDateFormat(getApplicationContext());
			DateFormat timeFormat = android.text.format.DateFormat
					.getTimeFormat(getApplicationContext());
			lastBackupText
					.setText(new StringBuilder()
							.append(getResources().getString(
									R.string.copia_seguridad_ultima))
							.append(" ")
							.append(dateFormat.format(new Date(fileDB
									.lastModified())))
							.append(" ")
							.append(timeFormat.format(new Date(fileDB
									.lastModified()))));
		} else {
			// Without a backup file, the status icon is swapped and the text reports that no
			// backup exists.
			statusImage.setImageResource(R.drawable.ic_acerca_de);
			lastBackupText.setText(R.string.copia_seguridad_no_backup);
		}

		// assign buttons
		importButton = (TextView) findViewById(R.id.textViewPulsacionImportar);
		// Import does not run directly; this listener is expected to lead to the confirmation
		// dialog.
		importButton.setOnClickListener(new BackupImportPromptListener(this));

		exportButton = (TextView) findViewById(R.id.textViewPulsacionExportar);
		exportButton.setOnClickListener(new BackupExportFileClickListener(this));

		backupButton = (TextView) findViewById(R.id.TextView05);
		backupButton.setOnClickListener(new BackupEmailClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items of its own; returning true lets the menu be displayed.
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through onBackPressed. The method still returns false for every key, so
		// the event is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return false;
	}

	/**
	 * Handles action bar items: home goes back, the other known items show a
	 * toast message.
	 * 
	 * @param pItem
	 *            as MenuItem - selected item
	 * @return {@code true} if {@param pItem} has been processed else
	 *         {@code false}
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem pItem) {

		// Home goes back. Ids 0, 2, 3 and 4 show a toast, id 1 is accepted with no action, and any
		// other id returns false so the framework keeps handling it.
		switch (pItem.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case 0:
			Toast.makeText(this, "Has pulsado el Item 1 del Action Bar",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			break;
		case 2:
			Toast.makeText(this, "Has pulsado el Item 3 del Action Bar",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, "Has pulsado el Item 4 del Action Bar",
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(this, "Has pulsado el Item 5 del Action Bar",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			return false;
		}
		return true;
	}
}
