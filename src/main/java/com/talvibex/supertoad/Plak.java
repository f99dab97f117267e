/*
 * A pooled hit-effect image centered on its position. After 0.1 seconds of acting it removes
 * itself and returns to its pool, whose free calls reset to restore the timer for reuse.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public class Plak extends Group implements Pool.Poolable {
	private float time;
	private Pool<Plak> pool;

	public Plak(Pool<Plak> pool) {
		this.pool = pool;
		Image img = JailBreak.createImage("plak");
		addActor(img);
		
		img.setX(-img.getWidth() /2);
		img.setY(-img.getHeight() /2);
		reset();
	}
	
	public void act(float delta) {
		super.act(delta);
		
		time -= delta;
		if (time < 0) {
			this.remove();
			pool.free(this);
		}
	}

	public void reset() {
		time = 0.1f;
	}
}
