// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A button showing one region, sized to it. While pressed the region is drawn darkened.
 */
public class NButton extends ImageButton {
	private static final Color DOWN_TINT = new Color(0.65f, 0.65f, 0.65f, 1);

	public NButton(TextureRegion region) {
		super(new TextureRegionDrawable(region), new TextureRegionDrawable(region).tint(DOWN_TINT));
	}
}
