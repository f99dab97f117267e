// Stand-in for the StartApp SDK: plain and local, no network, no keys.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	static String appId;

	public static void init(Context context, String appId, boolean returnAds) {
		StartAppSDK.appId = appId;
		Log.d("StartAppSDK", "init " + appId);
	}
}
