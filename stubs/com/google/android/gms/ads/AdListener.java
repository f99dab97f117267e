// Stand-in for the AdMob SDK (Google Mobile Ads): plain and local, no network, no keys.
package com.google.android.gms.ads;

/** Events of an InterstitialAd; all empty by default. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
