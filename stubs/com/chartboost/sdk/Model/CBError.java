// Stand-in for the Chartboost SDK: plain and local, no network, no keys.
package com.chartboost.sdk.Model;

public class CBError {

	public enum CBImpressionError {
		IMPRESSION_ALREADY_VISIBLE,
		NO_AD_FOUND
	}
}
