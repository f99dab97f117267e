// Stand-in for the StartApp SDK: plain and local, no network, no keys.
package com.startapp.android.publish;

public interface AdDisplayListener {
	void adHidden(Ad ad);

	void adDisplayed(Ad ad);
}
