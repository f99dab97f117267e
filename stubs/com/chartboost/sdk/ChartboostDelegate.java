// Stand-in for the Chartboost SDK: plain and local, no network, no keys.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/** Rewarded video events; all empty by default. */
public abstract class ChartboostDelegate {
	public void didCacheRewardedVideo(String location) {
	}

	public void didDisplayRewardedVideo(String location) {
	}

	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
	}

	public void didCompleteRewardedVideo(String location, int reward) {
	}
}
