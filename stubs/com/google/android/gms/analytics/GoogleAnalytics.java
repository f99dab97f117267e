// Stand-in for Google Analytics (play-services): plain and local, no network, no keys.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		Log.d("GoogleAnalytics", "new tracker '" + trackingId + "'");
		return new Tracker(trackingId);
	}
}
