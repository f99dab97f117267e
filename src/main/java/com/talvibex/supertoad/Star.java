/*
 * Draws a collectible star made of a glow and a body image centred on the entity. Every update
 * moves the glow's alpha toward 0 or 1 at one unit per second, reversing at each end. Each
 * reversal also starts a 0.9 second move: up 5 units when alpha bottoms out, back to centre when
 * it peaks.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;

public class Star extends Entity {

	private Image hilite ;
	private Image img ;
	
	
	
	public Star() {
		noGravity = true;
		setNoLandCollision(true);
		drawEdgeTol = 100;
		
		hilite = JailBreak.createImage("star_hilite");
		addActor(hilite);
		// Offsetting by half the size centres each image on the entity's origin.
		hilite.setX(-hilite.getWidth() / 2);
		hilite.setY(-hilite.getHeight() / 2);
		
		img = JailBreak.createImage("star");
		addActor(img);
		img.setX(-img.getWidth() / 2);
		img.setY(-img.getHeight() / 2);
	}

	/**
	 * It starts false and the glow's colour starts at alpha 1, so the first cycle fades out.
	 */
	private boolean alphaUp;
	
	@Override
	public void update(float delta) {
		
		
		float a= hilite.getColor().a;
		if (alphaUp) {
			a+=delta;
			// Clamping keeps overshoot from a large delta out of the next cycle.
			if (a > 1) {
				a = 1;
				alphaUp = false;
				
				img.addAction(Actions.moveTo(img.getX(), -img.getHeight()/2, 0.9f,Interpolation.fade));
				hilite.addAction(Actions.moveTo(hilite.getX(), -hilite.getHeight()/2, 0.9f,Interpolation.fade));
			}
		} else {
			a-=delta;
			if (a < 0) {
				a = 0;
				alphaUp = true;
				
				img.addAction(Actions.moveTo(img.getX(), img.getY()+5, 0.9f,Interpolation.fade));
				hilite.addAction(Actions.moveTo(hilite.getX(), hilite.getY()+5, 0.9f,Interpolation.fade));
			}
		}
		
		hilite.setColor(1, 1, 1, a);
	}
	
}
