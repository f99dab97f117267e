// Replaces the outside library com.boontaran (written from its callers): a Spriter (.scml) clip.
package com.boontaran.games.spriter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.XmlReader;

/**
 * The first entity of a Spriter .scml file (an internal file); its current animation is the
 * entity's first. Nothing is drawn, so the atlas is not read.
 */
public class SpriterClip {
	/** An animation of the entity. */
	public static class Animation {
		public String name;
	}

	private final Animation current = new Animation();

	public SpriterClip(String scmlPath, TextureAtlas atlas) {
		XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(scmlPath));
		current.name = root.getChildByName("entity").getChildByName("animation").getAttribute("name");
	}

	/** The current animation. */
	public Animation getAnimation() {
		return current;
	}
}
