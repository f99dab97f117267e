/*
 * Declares three callbacks: one takes an integer message code, two take tracking strings.
 */
package com.talvibex.supertoad;

public interface Callback {

	void sendMessage(int what);
	void trackScreen(String name);
	void trackEvent(String message);

}
