// Stand-in for the Google Analytics v3 EasyTracker: one tracker per process that takes the
// activity starts, stops and events and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {
	private static EasyTracker instance;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** An activity started. Nothing is sent. */
	public void activityStart(Activity activity) {
	}

	/** The activity stopped. Nothing is sent. */
	public void activityStop(Activity activity) {
	}

	/** Sends a hit built by MapBuilder. Nothing is sent. */
	public void send(Map<String, String> hit) {
	}
}
