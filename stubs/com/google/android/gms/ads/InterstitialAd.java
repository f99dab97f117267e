// Stand-in for the AdMob SDK (Google Mobile Ads): plain and local, no network, no keys.
// Ads are served at once; events are posted on the main looper and logged (tag "InterstitialAd").
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "InterstitialAd";

	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d(TAG, "load " + adUnitId + ", test devices " + request.testDevices);
		post(() -> {
			if (adUnitId == null || adUnitId.isEmpty()) {
				Log.d(TAG, "failed to load");
				if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			}
			loaded = true;
			Log.d(TAG, "loaded");
			if (listener != null) listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Opens and closes the loaded ad; does nothing without one. */
	public void show() {
		if (!loaded) {
			Log.d(TAG, "show: not loaded");
			return;
		}
		loaded = false;
		post(() -> {
			Log.d(TAG, "opened");
			if (listener != null) listener.onAdOpened();
		});
		post(() -> {
			Log.d(TAG, "closed");
			if (listener != null) listener.onAdClosed();
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
