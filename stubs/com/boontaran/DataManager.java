// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Integer values kept in the libGDX Preferences of the given name. Every save is flushed at once.
 */
public class DataManager {
	private final Preferences prefs;

	public DataManager(String name) {
		prefs = Gdx.app.getPreferences(name);
	}

	public int getInt(String key, int def) {
		return prefs.getInteger(key, def);
	}

	public void saveInt(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}
}
