/*
 * Lets the user turn notifications and their date and distance alerts on or off, and pick the
 * daily time they are checked. onCreate reads the strings "activar_notificaciones", "aviso_fecha",
 * "aviso_distancia" and "hora_notificaciones" from the default shared preferences, sets the three
 * switches and the time field from them, and adds the unit symbol from VehicleDao to the distance
 * labels. updateNotificationTime saves the current hour and minute fields and reschedules a daily
 * AlarmManager broadcast to NotificationChecker. Leaving by the back key or the home button ends
 * with result code 18.
 */
package com.telratec.topmotor.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.services.NotificationChecker;
import com.telratec.topmotor.utilities.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class Notificaciones extends Activity {

	Switch switchNotifications, switchDate, switchDistance;
	EditText timeEditText;
	SharedPreferences preferences;

	SimpleDateFormat timeFormat = new SimpleDateFormat ("HH:mm");
	Calendar calendar = Calendar.getInstance();
	
	String savedTime;
	int hour, minute;

	TimePickerDialog.OnTimeSetListener timeSetListener = new NotificationTimeSetListener (this);

	/**
	 * Stores the chosen time and reschedules the daily notification alarm.
	 */
	static void updateNotificationTime (Notificaciones notificaciones){

		// The hour is not padded but the minute always has two digits, so hour 9 and minute 5 give
		// "9:05". onCreate splits this string on ":" to read the time back, so the colon format
		// must stay.
		notificaciones.savedTime = notificaciones.hour + ":" + String.format("%02d", notificaciones.minute);
		notificaciones.timeEditText.setText(notificaciones.savedTime);

		SharedPreferences.Editor editor = notificaciones.preferences.edit();
		editor.putString("hora_notificaciones", notificaciones.savedTime);
		editor.commit();

		// Runs the NotificationChecker class every day at the chosen time.
		Intent intent = new Intent(notificaciones.getApplicationContext(), NotificationChecker.class);

		AlarmManager alarmManager = (AlarmManager) notificaciones.getSystemService(Context.ALARM_SERVICE);

		// This uses the same receiver and request code 0 as the alarm set on first start, so
		// setRepeating below replaces that earlier alarm instead of adding a second one.
		alarmIntent = PendingIntent.getBroadcast(notificaciones.getApplicationContext(), 0, intent, 0);

		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(System.currentTimeMillis());
		// The trigger is the next chosen hour and minute, and INTERVAL_DAY repeats it every 24
		// hours from there.
		calendar.set(Calendar.HOUR_OF_DAY, notificaciones.hour);
		calendar.set(Calendar.MINUTE, notificaciones.minute);
		calendar.set(Calendar.SECOND, 0);
		// A time already passed today first rings tomorrow, not at once.
		if (calendar.before(Calendar.getInstance())) {
			// For example, choosing 12:00 at 14:30 moves the first trigger to 12:00 tomorrow.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, alarmIntent);
	}

	public void chooseTime (View view){

		// Opens in 24-hour mode, starting from the stored hour and minute.
		new TimePickerDialog(this, timeSetListener, hour, minute, true).show();

	}

	@Override
	public void onBackPressed() {

		// MainActivity's onActivityResult finishes itself when it gets 18 for its request code.
		this.setResult(18);
		finish();
	}


	/**
	 * Static, so it holds the last scheduled PendingIntent for every instance of this activity.
	 */
	static PendingIntent alarmIntent;
	
	// Database. Declares the variables.
	private VehicleDao database;

	// Saved vehicle data.
	private HashMap vehicleData;
	private TextView textKm1000;
	private TextView textKm500;
	private TextView textKm100;

	static boolean settingSubSwitches = false;
	static boolean settingMasterSwitch = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.texto_notificaciones);

		// Opens the database for the vehicles.
		database = new VehicleDao(this);
		database.open();

		// Action bar title.
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(AppUtils.makeTitleSpan(getResources().getString(R.string.menu_notificaciones), this));
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// An empty map leaves the distance labels without a unit.
		vehicleData = database.getUnitSymbols();

		textKm1000 = (TextView) findViewById(R.id.textView5);
		textKm500 = (TextView) findViewById(R.id.textView6);
		textKm100 = (TextView) findViewById(R.id.textView7);

		if (!vehicleData.isEmpty()){
			textKm1000.setText(getResources().getString(R.string.noti_aviso_1000_km) + " " + (String) vehicleData.get("unidadMedida"));
			textKm500.setText(getResources().getString(R.string.noti_aviso_500_km) + " " + (String) vehicleData.get("unidadMedida"));
			textKm100.setText(getResources().getString(R.string.noti_aviso_100_km) + " " + (String) vehicleData.get("unidadMedida"));

		} else {
			textKm1000.setText(getResources().getString(R.string.noti_aviso_1000_km));
			textKm500.setText(getResources().getString(R.string.noti_aviso_500_km));
			textKm100.setText(getResources().getString(R.string.noti_aviso_100_km));
		}

		String isChecked = preferences.getString("activar_notificaciones", null);

		String dateAlert = preferences.getString("aviso_fecha", null);

		String distanceAlert = preferences.getString("aviso_distancia", null);

		// getString returns null when the key is absent. The split below needs a value in "H:mm"
		// form, which StartScreen stores as "12:00" on first start.
		savedTime = preferences.getString("hora_notificaciones", null);

		timeEditText = (EditText) findViewById (R.id.editText1);

		timeEditText.setText(savedTime);

		String[] savedTimeData = savedTime.split(":");

		// Sets the Alarm Time
		hour = Integer.parseInt( savedTimeData[0]);
		minute = Integer.parseInt( savedTimeData[1] );
		
		switchNotifications = (Switch) findViewById(R.id.switch1);

		switchDate = (Switch) findViewById(R.id.switch2);

		switchDistance = (Switch) findViewById(R.id.switch3);

		// With no stored master value, the switches keep their layout defaults. When the master
		// value is "Y", each sub-switch changes only for an exact "Y" or "N"; any other value
		// leaves it as it is.
		if (isChecked != null){

			if (isChecked.equals("Y")){

				switchNotifications.setChecked(true);

				if (dateAlert.equals("Y")){
					switchDate.setChecked(true);
				} else if (dateAlert.equals("N")){
					switchDate.setChecked(false);
				}

				if (distanceAlert.equals("Y")){
					switchDistance.setChecked(true);
				} else if (distanceAlert.equals("N")){
					switchDistance.setChecked(false);
				}

			} else {

				switchNotifications.setChecked(false);
				switchDate.setChecked(false);
				switchDistance.setChecked(false);
			}


		}

		// Listeners are attached only after the initial setChecked calls, so restoring the saved
		// state does not fire them.
		switchNotifications.setOnCheckedChangeListener(new NotificationsMasterToggleListener (this));

		switchDate.setOnCheckedChangeListener(new NotificationsDateToggleListener (this));

		switchDistance.setOnCheckedChangeListener(new NotificationsDistanceToggleListener (this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// The home arrow goes through onBackPressed, so it also returns result 18.
		case android.R.id.home:
			onBackPressed();
			break;

		case 0:
			Toast.makeText(this, "Has pulsado el Item 1 del Action Bar" , Toast.LENGTH_SHORT).show();  
			break;

		case 1:

			break;

		case 2:
			Toast.makeText(this, "Has pulsado el Item 3 del Action Bar" , Toast.LENGTH_SHORT).show();
			break;

		case 3:
			Toast.makeText(this, "Has pulsado el Item 4 del Action Bar" , Toast.LENGTH_SHORT).show();
			break;

		case 4:
			Toast.makeText(this, "Has pulsado el Item 5 del Action Bar" , Toast.LENGTH_SHORT).show();
			break;

		default:
			return false;
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The back key is routed through onBackPressed so that it also sets result 18 before
			// finishing.
			onBackPressed();
		}

		return false;
	}
}
