// Stand-in for the Google Analytics v3 tracker (EasyTracker, shrunk to com.google.a.a.a.p): one
// tracker per process that takes the activity starts, stops and events and sends nothing.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class p {
	private static p instance;

	private p() {
	}

	/** The tracker (getInstance). */
	public static synchronized p a(Context context) {
		if (instance == null) {
			instance = new p();
		}
		return instance;
	}

	/** An activity started (activityStart). Nothing is sent. */
	public void a(Activity activity) {
	}

	/** The activity stopped (activityStop). Nothing is sent. */
	public void a() {
	}

	/** Sends a hit built by au. Nothing is sent. */
	public void a(Map<String, String> hit) {
	}
}
