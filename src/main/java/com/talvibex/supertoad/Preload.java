/*
 * Shows a "please wait" image centred on the stage, and releases its texture when the screen is
 * hidden.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.StageGame;

public class Preload extends StageGame {
	
	private Texture tex;
	
	@Override
	protected void create() {
		
		tex = new Texture(Gdx.files.internal("please_wait.png"));
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Image img = new Image(tex);
		addChild(img);
		centerActorXY(img);
	}

	@Override
	public void hide() {
		// The texture is disposed before super.hide, so the image must not be drawn afterwards.
		tex.dispose();
		
		super.hide();
	}
}
