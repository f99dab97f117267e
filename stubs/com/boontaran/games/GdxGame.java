// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran.games;

import com.badlogic.gdx.Game;

/**
 * Base game. It holds the virtual screen size every StageGame lays out in.
 */
public abstract class GdxGame extends Game {
	static float width;
	static float height;

	public GdxGame(int width, int height) {
		GdxGame.width = width;
		GdxGame.height = height;
	}

	/**
	 * Hides the old screen; the new one creates itself once and takes the input.
	 */
	public void setScreen(StageGame screen) {
		super.setScreen(screen);
	}
}
