/*
 * Builds a 9 by 18 entity showing the banana image, centred horizontally on the entity origin,
 * with its content shifted down.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;

public class Banana extends Entity {

	public Banana()
	{
		edgeUpdateLimRatio = 0.2f;
		setSize(9,18);
		Image img = JailBreak.createImage("banana");
		setImage(img);
		img.setX(-img.getWidth()/2);

		contentY = -getHeight()/2 - 4;

	}
}
