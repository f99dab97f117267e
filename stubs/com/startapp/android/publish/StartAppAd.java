// Stand-in for the StartApp SDK: plain and local, no network, no keys.
// Ads are served at once (none before init); events are posted on the main looper and logged.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd extends Ad {

	private static final String TAG = "StartAppAd";

	private boolean loaded;

	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		Log.d(TAG, "load");
		post(() -> {
			if (StartAppSDK.appId == null || StartAppSDK.appId.isEmpty()) {
				Log.d(TAG, "failed to load: not initialised");
				listener.onFailedToReceiveAd(this);
				return;
			}
			loaded = true;
			Log.d(TAG, "loaded");
			listener.onReceiveAd(this);
		});
	}

	/** Shows, then hides, the loaded ad; false (nothing done) without one. */
	public boolean showAd(AdDisplayListener listener) {
		if (!loaded) {
			Log.d(TAG, "show: not loaded");
			return false;
		}
		loaded = false;
		post(() -> {
			Log.d(TAG, "displayed");
			listener.adDisplayed(this);
		});
		post(() -> {
			Log.d(TAG, "hidden");
			listener.adHidden(this);
		});
		return true;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
