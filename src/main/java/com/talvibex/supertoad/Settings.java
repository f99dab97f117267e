/*
 * Holds game-wide constants: a flag, default background and music paths, and per-world lookup
 * maps. The background map has one entry for world 1, and the music map starts empty.
 */
package com.talvibex.supertoad;

import java.util.HashMap;
import java.util.Map;

public class Settings {
	
	public static final boolean UNLOCK_ALL= false;
	
	public static final Map<Integer, String> WORLD_BACKGROUNDS;
	
	public static final Map<Integer, String> WORLD_MUSICS;

	public static final String BACKGROUND_DEFAULT = "bgs/world_bg";
	
	public static final String MUSIC_DEFAULT = "level.ogg";
	
	
	
	static {
		WORLD_BACKGROUNDS = new HashMap<Integer, String>();
		WORLD_BACKGROUNDS.put(1, "bgs/world1_bg");
		WORLD_MUSICS = new HashMap<Integer, String>();
	}
}
