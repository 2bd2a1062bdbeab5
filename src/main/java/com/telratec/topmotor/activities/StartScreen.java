package com.telratec.topmotor.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.inappbilling.PurchaseFlowActivity;
import com.telratec.topmotor.services.NotificationChecker;
import com.telratec.topmotor.utilities.ActivityCallback;

import java.util.Calendar;

/**
 * Splash screen. It writes first-run notification defaults, schedules the daily check, then opens
 * MainActivity after splashDelay.
 */
public class StartScreen extends PurchaseFlowActivity {

	private static PendingIntent alarmIntent;

	// SharedPreferences a variable 
	private SharedPreferences preferences;

	Bundle extras;


	// Asigna el tiempo de retardo para la aparicion de la pantalla de salida.
	private static int splashDelay = 2000;

	/**
	 * Called when the inventory check is over.
	 */
	ActivityCallback splashListener = new StartScreenInventoryListener (this);


	/**
	 * Left empty so billing failures show nothing on the splash.
	 */
	@Override
	protected final void showBillingError() {
	};

	/**
	 * Called when the activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);


		setContentView(R.layout.pantalla_inicio);

		// Applies the animation to the splash image.
		ScaleAnimation anim = new ScaleAnimation(0.9f,1,0.9f,1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		// Scales from 90% to 100% about the image centre. At 1500 ms against splashDelay's 2000
		// ms, the image rests at full size for 500 ms before the switch.
		anim.setDuration(1500);

		ImageView image = (ImageView) findViewById(R.id.imageView1);
		image.startAnimation(anim);

		extras = null;
		if(getIntent() != null &&  getIntent().getExtras() != null && 
				getIntent().getExtras().getString("idVehiculo")!= null && getIntent().getExtras().getString("tabNotificacion")!= null){

			extras = getIntent().getExtras();
		}

		extras = getIntent().getExtras();

		preferences = PreferenceManager.getDefaultSharedPreferences (this);

		String value = preferences.getString("activar_notificaciones", null);

		// A missing activar_notificaciones marks the first start. Defaults and the 12:00 alarm are
		// written only then, in the H:mm form Notificaciones parses.
		if (value == null){

			// Stores the SharedPreferences values in the editor.
			SharedPreferences.Editor editor = preferences.edit();

			editor.putString("activar_notificaciones", "Y");
			editor.putString("aviso_fecha", "Y");
			editor.putString("aviso_distancia", "Y");
			editor.putString("hora_notificaciones", "12:00");

			editor.commit();

			// Runs the NotificationChecker class every day at 12:00.
			Intent checkerIntent = new Intent(this, NotificationChecker.class);

			AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

			// Same request code and intent as Notificaciones, so a later time change there
			// replaces this alarm.
			alarmIntent = PendingIntent.getBroadcast(this, 0, checkerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Calendar calendar = Calendar.getInstance();

			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, 12);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			// A time already passed today first rings tomorrow, not at once.
			if (calendar.before(Calendar.getInstance())) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}

			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, alarmIntent);

		}

		// The runnable hands the extras on to MainActivity and finishes the splash.
		new Handler().postDelayed(new StartScreenNavigateRunnable(this), splashDelay);

		// Setup billing helper.
		billingHelper.startSetup(new StartScreenSetupListener (this));

	}
}
