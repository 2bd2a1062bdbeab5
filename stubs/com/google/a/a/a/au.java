// Stand-in for the Google Analytics v3 hit builder (MapBuilder, shrunk to com.google.a.a.a.au):
// builds the parameter map of an event hit.
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class au {
	private final Map<String, String> map = new HashMap<String, String>();

	private au() {
	}

	/** An event hit (createEvent) with category, action and label; a null label is left out. */
	public static au a(String category, String action, String label) {
		au builder = new au();
		builder.set("&t", "event");
		builder.set("&ec", category);
		builder.set("&ea", action);
		builder.set("&el", label);
		return builder;
	}

	private void set(String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}

	/** The built map (build). */
	public Map<String, String> a() {
		return new HashMap<String, String>(map);
	}
}
