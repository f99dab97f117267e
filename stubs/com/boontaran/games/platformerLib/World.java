// Replaces the outside library com.boontaran (written from its callers): a platformer world.
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.boontaran.games.StageGame;

/**
 * A screen that moves its entities each frame: hooks, gravity, motion against axis-aligned land
 * boxes (x then y, swept so nothing tunnels), spin, then onCollide for each touching pair.
 */
public class World extends StageGame {
	/** Physics sub-step; a frame's delta is capped at MAX_DELTA, as StageGame caps it. */
	private static final float STEP = 1 / 60f, MAX_DELTA = 1 / 30f;
	/** Tolerance for touching faces: boxes sharing an edge do not overlap. */
	private static final float EPS = 0.01f;

	public Vector2 gravity = new Vector2(0, -1500);
	protected Batch batch;
	protected CameraController camController;

	private final SnapshotArray<Entity> entities = new SnapshotArray<Entity>(Entity.class);
	private final Array<Entity> lands = new Array<Entity>();
	private boolean paused;

	public World() {
		batch = stage.getBatch();
		camController = new CameraController(camera, getWidth(), getHeight());
	}

	/** Adds an entity to the world and the stage; adding it again changes nothing. */
	public void addEntity(Entity ent) {
		if (entities.contains(ent, true))
			return;
		entities.add(ent);
		ent.world = this;
		if (ent.getStage() != stage)
			stage.addActor(ent);
	}

	public void removeEntity(Entity ent) {
		entities.removeValue(ent, true);
		if (ent.world == this)
			ent.world = null;
		ent.remove();
	}

	/** Registers a land box (the entity's box); addToStage also puts it on the stage. */
	public void addLand(Entity land, boolean addToStage) {
		lands.add(land);
		if (addToStage)
			stage.addActor(land);
	}

	/** Freezes the entities (no motion, hooks, collisions or acting) until resumeWorld. */
	public void pauseWorld() {
		paused = true;
	}

	public void resumeWorld() {
		paused = false;
		for (Entity e : entities)
			e.resumed = false;
	}

	public boolean isPaused() {
		return paused;
	}

	/** Called for each pair of touching entities each frame. */
	public void onCollide(Entity a, Entity b, float delta) {
	}

	@Override
	public void render(float delta) {
		if (!paused)
			step(Math.min(delta, MAX_DELTA));
		camController.update();
		super.render(delta);
	}

	private void step(float delta) {
		float vw = camController.getViewWidth(), vh = camController.getViewHeight();
		float left = camController.getLeft(), bottom = camController.getBottom();
		int steps = Math.max(1, (int) Math.ceil(delta / STEP - 0.001f));
		float dt = delta / steps;

		Entity[] items = entities.begin();
		int n = entities.size;
		for (int i = 0; i < n; i++) {
			Entity e = items[i];
			float mx = e.edgeUpdateLimRatio * vw, my = e.edgeUpdateLimRatio * vh;
			if (e.world == this && inView(e, left - mx, bottom - my, vw + 2 * mx, vh + 2 * my)) {
				e.update(delta);
				for (int s = 0; s < steps && e.world == this; s++)
					move(e, dt);
			}
			float t = e.drawEdgeTol;
			e.setVisible(inView(e, left - t, bottom - t, vw + 2 * t, vh + 2 * t));
		}
		for (int i = 0; i < n; i++) {
			Entity a = items[i];
			for (int j = i + 1; j < n && a.world == this && !a.noCollision; j++) {
				Entity b = items[j];
				if (b.world == this && !b.noCollision && touch(a, b))
					onCollide(a, b, delta);
			}
		}
		entities.end();
	}

	private boolean inView(Entity e, float x, float y, float w, float h) {
		float hw = Math.max(e.getWidth() / 2, e.radius), hh = Math.max(e.getHeight() / 2, e.radius);
		return e.getX() + hw >= x && e.getX() - hw <= x + w && e.getY() + hh >= y && e.getY() - hh <= y + h;
	}

	/** One sub-step: gravity (exact for constant acceleration), x then y against land, spin. */
	private void move(Entity e, float dt) {
		float gx = e.noGravity ? 0 : gravity.x, gy = e.noGravity ? 0 : gravity.y;
		float dx = e.v.x * dt + gx * dt * dt / 2, dy = e.v.y * dt + gy * dt * dt / 2;
		e.v.x += gx * dt;
		e.v.y += gy * dt;
		boolean land = !e.noLandCollision;

		if (dx != 0) {
			Entity hit = null;
			float face = 0;
			if (land) {
				float b = e.getBottom(), t = e.getTop(), l = e.getLeft(), r = e.getRight();
				for (Entity k : lands) {
					if (k.getBottom() >= t - EPS || k.getTop() <= b + EPS)
						continue;
					if (dx > 0 && k.getLeft() >= r - EPS && k.getLeft() <= r + dx && (hit == null || k.getLeft() < face)) {
						hit = k;
						face = k.getLeft();
					} else if (dx < 0 && k.getRight() <= l + EPS && k.getRight() >= l + dx && (hit == null || k.getRight() > face)) {
						hit = k;
						face = k.getRight();
					}
				}
			}
			if (hit != null) {
				e.setX(dx > 0 ? face - e.getWidth() / 2 : face + e.getWidth() / 2);
				e.v.x = -e.v.x * e.restitution;
				e.hitWall(hit);
			} else {
				e.setX(e.getX() + dx);
			}
		}

		float l = e.getLeft(), r = e.getRight(), b = e.getBottom(), t = e.getTop();
		Entity hit = null;
		float face = 0;
		if (land && dy != 0) {
			for (Entity k : lands) {
				if (k.getLeft() >= r - EPS || k.getRight() <= l + EPS)
					continue;
				if (dy < 0 && k.getTop() <= b + EPS && k.getTop() >= b + dy && (hit == null || k.getTop() > face)) {
					hit = k;
					face = k.getTop();
				} else if (dy > 0 && k.getBottom() >= t - EPS && k.getBottom() <= t + dy && (hit == null || k.getBottom() < face)) {
					hit = k;
					face = k.getBottom();
				}
			}
		}
		if (hit == null) {
			e.setY(e.getY() + dy);
			if (landAt(e, 1) == null)
				e.inAir = true;
		} else if (dy > 0) {
			e.setY(face - e.getHeight() / 2);
			if (e.v.y > 0)
				e.v.y = 0;
		} else {
			e.setY(face + e.getHeight() / 2);
			boolean wasInAir = e.inAir;
			e.inAir = false;
			e.v.y = -e.v.y * e.restitution;
			if (wasInAir)
				e.hitLand(hit);
		}

		if (e.aSpeed != 0)
			e.rotateBy(e.aSpeed * dt);
	}

	/** A land box overlapping the strip of the given depth under the entity, or null. */
	private Entity landAt(Entity e, float depth) {
		float l = e.getLeft(), r = e.getRight(), b = e.getBottom();
		for (Entity k : lands) {
			if (k.getLeft() < r - EPS && k.getRight() > l + EPS && k.getTop() >= b - depth && k.getBottom() <= b - EPS)
				return k;
		}
		return null;
	}

	/** The land box holding the point (edges included), or null. */
	Entity landAt(float x, float y) {
		for (Entity k : lands) {
			if (x >= k.getLeft() && x <= k.getRight() && y >= k.getBottom() && y <= k.getTop())
				return k;
		}
		return null;
	}

	/** Box/box, circle/box or circle/circle contact (touching edges count). */
	private boolean touch(Entity a, Entity b) {
		if (a.radius > 0 && b.radius > 0) {
			float dx = a.getX() - b.getX(), dy = a.getY() - b.getY(), rr = a.radius + b.radius;
			return dx * dx + dy * dy <= rr * rr;
		}
		if (a.radius > 0 || b.radius > 0) {
			Entity c = a.radius > 0 ? a : b, k = c == a ? b : a;
			float dx = c.getX() - Math.max(k.getLeft(), Math.min(k.getRight(), c.getX()));
			float dy = c.getY() - Math.max(k.getBottom(), Math.min(k.getTop(), c.getY()));
			return dx * dx + dy * dy <= c.radius * c.radius;
		}
		return a.getLeft() <= b.getRight() && b.getLeft() <= a.getRight() && a.getBottom() <= b.getTop()
				&& b.getBottom() <= a.getTop();
	}
}
