// Stand-in for the Chartboost SDK: plain and local, no network, no keys.
// Videos are served at once; events are posted on the main looper and logged (tag "Chartboost").
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

	private static final String TAG = "Chartboost";

	private static ChartboostDelegate delegate;
	private static boolean autoCache = true;
	private static final Set<String> cached = new HashSet<>();
	/** Location of the video on screen, or null. */
	private static String showing;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		cached.clear();
		showing = null;
		Log.d(TAG, "start " + appId);
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void setAutoCacheAds(boolean auto) {
		autoCache = auto;
	}

	public static void cacheRewardedVideo(String location) {
		Log.d(TAG, "cache rewarded video " + location);
		post(() -> {
			cached.add(location);
			Log.d(TAG, "cached " + location);
			if (delegate != null) delegate.didCacheRewardedVideo(location);
		});
	}

	/** Plays a cached video: displayed, then completed with reward 1 (unless Back closes it). */
	public static void showRewardedVideo(String location) {
		if (showing != null || !cached.remove(location)) {
			CBImpressionError error = showing != null ? CBImpressionError.IMPRESSION_ALREADY_VISIBLE
					: CBImpressionError.NO_AD_FOUND;
			Log.d(TAG, "show " + location + " failed: " + error);
			post(() -> {
				if (delegate != null) delegate.didFailToLoadRewardedVideo(location, error);
			});
			return;
		}
		showing = location;
		post(() -> {
			Log.d(TAG, "displayed " + location);
			if (delegate != null) delegate.didDisplayRewardedVideo(location);
		});
		post(() -> {
			if (!location.equals(showing)) return;
			showing = null;
			Log.d(TAG, "completed " + location);
			if (delegate != null) delegate.didCompleteRewardedVideo(location, 1);
			if (autoCache) cacheRewardedVideo(location);
		});
	}

	/** True when it closes a video on screen (no reward then). */
	public static boolean onBackPressed() {
		if (showing == null) return false;
		Log.d(TAG, "closed " + showing + " by Back");
		showing = null;
		return true;
	}

	public static void onCreate(Activity a) { Log.d(TAG, "onCreate"); }
	public static void onStart(Activity a) { Log.d(TAG, "onStart"); }
	public static void onResume(Activity a) { Log.d(TAG, "onResume"); }
	public static void onPause(Activity a) { Log.d(TAG, "onPause"); }
	public static void onStop(Activity a) { Log.d(TAG, "onStop"); }

	public static void onDestroy(Activity a) {
		Log.d(TAG, "onDestroy");
		delegate = null;
		showing = null;
		cached.clear();
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
