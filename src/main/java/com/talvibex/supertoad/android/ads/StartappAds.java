/*
 * Drives a StartApp interstitial for FullAds. The constructor initialises the SDK before creating
 * the ad. load() passes a listener that clears the loading flag and reports cached() or failed(),
 * and show() passes one whose adHidden reports closed().
 */
package com.talvibex.supertoad.android.ads;

import android.app.Activity;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/** Interstitials of StartApp. */
public class StartappAds extends FullAds {

	private final StartAppAd ad;
	private boolean loading;

	public StartappAds(Activity activity, String appId) {
		super(activity);
		StartAppSDK.init(activity, appId, false);
		ad = new StartAppAd(activity);
	}

	@Override
	public void load() {
		// Only a request in flight stops a new one; an ad already received is requested again.
		if (loading) return;
		loading = true;
		ad.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad a) {
				loading = false;
				cached();
			}

			@Override
			public void onFailedToReceiveAd(Ad a) {
				loading = false;
				failed();
			}
		});
	}

	@Override
	public void show() {
		boolean shown = ad.showAd(new AdDisplayListener() {
			@Override
			public void adHidden(Ad a) {
				closed();
			}

			@Override
			public void adDisplayed(Ad a) {
			}
		});
		// showAd returning false means nothing appeared, and only then does auto load start a new
		// load.
		if (!shown && autoLoad) load();
	}
}
