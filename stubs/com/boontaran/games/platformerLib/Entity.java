// Replaces the outside library com.boontaran (written from its callers): a body of a World.
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.MessageEvent;
import com.boontaran.games.Clip;

/**
 * A body moved by its World. x, y is its centre and the local origin of its children, so rotation
 * and scaleX -1 turn them around the centre. The size is the box used against land and other
 * entities; setRadius makes it a circle against entities.
 */
public class Entity extends Group {
	/** Velocity in px/s. */
	public Vector2 v = new Vector2();
	public boolean noGravity;
	/** Part of the speed kept (reversed) on hitting land. */
	protected float restitution = 0;
	/** Updated only within the view widened by this many view sizes on each side. */
	protected float edgeUpdateLimRatio = 0.5f;
	/** Drawn only within the view widened by this many pixels. */
	protected float drawEdgeTol = 50;
	/** Bottom of the content relative to the centre; NaN (unset) centres the content. */
	protected float contentY = Float.NaN;
	/** Raises the content. */
	protected float contentOffsetY;
	/** Holds the image or clip. */
	protected Group group = new Group();

	World world;
	float radius;
	float aSpeed;
	boolean noLandCollision, noCollision, resumed;
	boolean inAir = true;
	private Actor content;

	public Entity() {
		setTransform(true);
		group.setTransform(false);
		addActor(group);
	}

	public void setImage(Image image) {
		setContent(image);
	}

	public void setClip(Clip clip) {
		setContent(clip);
	}

	/** Replaces the content; an entity without a size takes the content's size. */
	private void setContent(Actor actor) {
		group.clearChildren();
		content = actor;
		group.addActor(actor);
		if (getWidth() == 0 && getHeight() == 0)
			setSize(actor.getWidth(), actor.getHeight());
		layoutContent();
	}

	private void layoutContent() {
		if (content == null)
			return;
		content.setX(-content.getWidth() / 2);
		float y = Float.isNaN(contentY) ? -content.getHeight() / 2 : contentY;
		content.setY(y + contentOffsetY);
	}

	/** While the world is paused only a resumed entity acts (actions, clips). */
	@Override
	public void act(float delta) {
		if (world != null && world.isPaused() && !resumed)
			return;
		layoutContent();
		super.act(delta);
	}

	/** Keeps this entity acting while its world is paused (until resumeWorld). */
	public void resume() {
		resumed = true;
	}

	public float getLeft() {
		return getX() - getWidth() / 2;
	}

	@Override
	public float getRight() {
		return getX() + getWidth() / 2;
	}

	@Override
	public float getTop() {
		return getY() + getHeight() / 2;
	}

	public float getBottom() {
		return getY() - getHeight() / 2;
	}

	/** Collides with other entities as a circle of this radius (0: as its box). */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setNoLandCollision(boolean value) {
		noLandCollision = value;
	}

	public void setNoCollision(boolean value) {
		noCollision = value;
	}

	public void setVX(float vx) {
		v.x = vx;
	}

	public void setVY(float vy) {
		v.y = vy;
	}

	/** Angular speed, degrees per second. */
	public void setASpeed(float degPerSecond) {
		aSpeed = degPerSecond;
	}

	public boolean isInAir() {
		return inAir;
	}

	public void setInAir(boolean inAir) {
		this.inAir = inAir;
	}

	/** True when the point lies in no land box of the world (edges count as land). */
	public boolean isHole(float x, float y) {
		return world == null || world.landAt(x, y) == null;
	}

	public void fireEvent(int code) {
		fire(new MessageEvent(code));
	}

	/** Called by the world each frame, before moving, while within the update range. */
	public void update(float delta) {
	}

	/** Called on landing (moving down onto land while in the air). */
	protected void hitLand(Entity land) {
	}

	/** Called when a side hits land. */
	protected void hitWall(Entity land) {
	}
}
