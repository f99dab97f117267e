// Stand-in for Google Analytics (play-services): plain and local, no network, no keys.
// Hits stay in the tracker (getHits) and are logged (tag "Tracker").
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final Map<String, String> fields = new LinkedHashMap<>();
	private final List<Map<String, String>> hits = new ArrayList<>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	/** Screen name ("&cd") of the hits sent from now on. */
	public synchronized void setScreenName(String name) {
		fields.put("&cd", name);
	}

	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new LinkedHashMap<>(fields);
		hit.putAll(params);
		hits.add(Collections.unmodifiableMap(hit));
		Log.i("Tracker", "hit " + hit);
	}

	/** The hits sent so far, oldest first: "&t" type, "&cd" screen, "&ec"/"&ea"/"&el" event. */
	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<>(hits);
	}
}
