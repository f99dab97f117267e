// Replaces the outside library com.boontaran (written from its callers): the camera of a World.
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;

/**
 * Centres the camera on a followed entity each frame, keeping the view inside the boundary (a
 * boundary smaller than the view centres it).
 */
public class CameraController {
	private final OrthographicCamera camera;
	private final float defaultW, defaultH;
	private Entity target;
	private Rectangle boundary;

	public CameraController(OrthographicCamera camera, float viewWidth, float viewHeight) {
		this.camera = camera;
		defaultW = viewWidth;
		defaultH = viewHeight;
	}

	/** The entity to follow, or null to leave the camera where it is. */
	public void followObject(Entity entity) {
		target = entity;
	}

	public void setBoundary(Rectangle boundary) {
		this.boundary = boundary;
	}

	/** Centres the view on the entity at once. */
	public void lookAt(Entity entity) {
		camera.position.x = clamp(entity.getX(), boundary == null ? 0 : boundary.x,
				boundary == null ? 0 : boundary.width, getViewWidth());
		camera.position.y = clamp(entity.getY(), boundary == null ? 0 : boundary.y,
				boundary == null ? 0 : boundary.height, getViewHeight());
		camera.update();
	}

	private float clamp(float c, float start, float size, float view) {
		if (boundary == null)
			return c;
		if (size <= view)
			return start + size / 2;
		return Math.max(start + view / 2, Math.min(start + size - view / 2, c));
	}

	/** Called by the world each frame. */
	public void update() {
		if (target != null)
			lookAt(target);
	}

	public float getViewWidth() {
		float w = camera.viewportWidth * camera.zoom;
		return w > 0 ? w : defaultW;
	}

	public float getViewHeight() {
		float h = camera.viewportHeight * camera.zoom;
		return h > 0 ? h : defaultH;
	}

	/** Left edge of the view in world coordinates. */
	public float getLeft() {
		return camera.position.x - getViewWidth() / 2;
	}

	/** Bottom edge of the view in world coordinates. */
	public float getBottom() {
		return camera.position.y - getViewHeight() / 2;
	}
}
