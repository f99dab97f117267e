/*
 * A swinging chain with a separate spike entity at its end. The constructor stacks chain links
 * down to the spike. update swings the chain group sinusoidally and moves the spike to the chain's
 * tip each frame. The spike joins the level once the pendulum gets a parent.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;

public class Pendulum extends Entity {
	private float speed = 1.5f;
	private float swingDeg = 40;
	private float rad;
	private float length;
	private final Level level;
	private Spike spike;
	
	public Pendulum (Level level ,float length) {
		this.length = length;
		this.level = level;
		
		// Longer chains swing more slowly: length 256 keeps 1.5 radians per second, and 512 gives
		// 0.75.
		speed = speed * 256 / length;
		
		edgeUpdateLimRatio = 1;
		setNoLandCollision(true);
		noGravity = true;
		
		spike = new Spike();
		float chainLength = length - spike.getHeight();
		drawEdgeTol = chainLength;
		Image chain;
		float drawn = 0;
		
		float cy = 0;
		while (drawn < chainLength) {
			chain = JailBreak.createImage("chain");
			addActor(chain);
			chain.setX(-chain.getWidth()/2);
			chain.setY(cy - chain.getHeight());
			// Links overlap by 6 pixels, and the loop stops once the bottom of the last link
			// reaches chainLength.
			cy -= chain.getHeight() - 6;
			drawn = -chain.getY();
		}
		
		group.setTransform(true);
	}

	@Override
	protected void setParent (Group parent) {
		super.setParent(parent);
		if (parent != null ) {
			level.addEntity(spike);
		}
	}
	
	public void update(float delta) {
		rad += speed * delta;
		
		if (rad > 6.28f)rad -= 6.28f;
		
		float dDeg = swingDeg * MathUtils.sin(rad);
		float spikeDeg = dDeg;
		
		setRotation(spikeDeg);
		// The -90 offset puts the spike straight below the pivot at zero swing, with its center at
		// length minus half its height.
		spikeDeg -= 90;
		float x = getX() + (length - spike.getHeight()/2) * MathUtils.cos(spikeDeg * 3.14f/180);
		float y = getY() + (length - spike.getHeight()/2) * MathUtils.sin(spikeDeg * 3.14f/180);
		spike.setRotation(spikeDeg);
		spike.setX(x);
		spike.setY(y);
		super.update(delta);
	}
	
	public static class Spike extends Entity {
		public Spike() {
			setNoLandCollision(true);
			noGravity = true;
			setRadius(21);
			
			Image img = JailBreak.createImage("pendulum");
			setImage(img);
		}
	}
}
