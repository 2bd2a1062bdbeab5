// Stand-in for the Google Analytics v3 MapBuilder: builds the parameter map of an event hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder() {
	}

	/** An event hit with category, action, label and value; a null label or value is left out. */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.set("&t", "event");
		builder.set("&ec", category);
		builder.set("&ea", action);
		builder.set("&el", label);
		builder.set("&ev", value == null ? null : value.toString());
		return builder;
	}

	private void set(String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
