// Replaces the outside library com.boontaran (written from its callers): a Spriter (.scml) clip.
package com.boontaran.games.spriter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Loads a Spriter .scml file (an internal file). Nothing is drawn, so the atlas is not read.
 */
public class SpriterClip {

	public SpriterClip(String scmlPath, TextureAtlas atlas) {
		new XmlReader().parse(Gdx.files.internal(scmlPath));
	}
}
