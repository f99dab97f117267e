package com.talvibex.supertoad.android.ads;

import android.app.Activity;

/**
 * A full screen ad of some network. Subclasses report its events through cached(), failed() and
 * closed(); with auto load on, a closed ad loads the next one.
 */
public abstract class FullAds {

	public interface Listener {
		void onClosed();
		void onCached();
		void onFailed();
	}

	protected final Activity activity;
	private Listener listener;
	protected boolean autoLoad;

	protected FullAds(Activity activity) {
		this.activity = activity;
	}

	/** The listener may be null (no more events). */
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	public abstract void load();

	/** Shows a loaded ad; without one, nothing shows (and with auto load on, one is loaded). */
	public abstract void show();

	/** Drops the listener and stops reloading. */
	public void onDestroy() {
		listener = null;
		autoLoad = false;
	}

	protected void cached() {
		if (listener != null) listener.onCached();
	}

	protected void failed() {
		if (listener != null) listener.onFailed();
	}

	protected void closed() {
		if (listener != null) listener.onClosed();
		if (autoLoad) load();
	}
}
