/*
 * Wraps an AdMob interstitial for FullAds. The listener set in the constructor turns the SDK's
 * loaded, failed and closed callbacks into cached(), failed() and closed(), and clears the loading
 * flag on either load result. show() shows a ready ad or, with auto load on, starts a load
 * instead.
 */
package com.talvibex.supertoad.android.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Interstitials of AdMob. */
public class AdmobAds extends FullAds {

	private final InterstitialAd interstitial;
	private final String testDeviceId;
	/**
	 * Set by load() and cleared by either load callback, so a second load() before the result
	 * sends no second request.
	 */
	private boolean loading;

	public AdmobAds(Activity activity, String adUnitId, String testDeviceId) {
		super(activity);
		this.testDeviceId = testDeviceId;
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(adUnitId);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loading = false;
				cached();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				loading = false;
				failed();
			}

			@Override
			public void onAdClosed() {
				closed();
			}
		});
	}

	@Override
	public void load() {
		// A request in flight or an ad already loaded makes load() return without asking for
		// another.
		if (loading || interstitial.isLoaded()) return;
		loading = true;
		interstitial.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId).build());
	}

	@Override
	public void show() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else if (autoLoad) {
			load();
		}
	}
}
