// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * A screen of the virtual size (see GdxGame) with three stages sharing one batch: fixed
 * backgrounds, the world `stage` seen through `camera`, and the `overlay` on top. Input goes to
 * the overlay first, then the stage, then keyDown.
 */
public abstract class StageGame implements Screen {

	public interface Callback {
		void call(int code, int id);
	}

	protected Stage stage;
	protected OrthographicCamera camera;
	protected Stage overlay;

	private final Stage backgrounds;
	private final SpriteBatch spriteBatch;
	private final InputMultiplexer input;
	private final Delayer delayer = new Delayer(this);
	private Callback callback;
	private boolean created;
	private boolean disposed;

	public StageGame() {
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.position.set(getWidth() / 2, getHeight() / 2, 0);
		stage = new Stage(new FitViewport(getWidth(), getHeight(), camera), spriteBatch);
		overlay = new Stage(new FitViewport(getWidth(), getHeight()), spriteBatch);
		backgrounds = new Stage(new FitViewport(getWidth(), getHeight()), spriteBatch);
		input = new InputMultiplexer(overlay, stage, new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return StageGame.this.keyDown(keycode);
			}
		});
	}

	/** Builds the screen; runs once, when the screen is first shown. */
	protected void create() {
	}

	public float getWidth() {
		return GdxGame.width;
	}

	public float getHeight() {
		return GdxGame.height;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/** Sends code (with id 0) to the callback, if one is set. */
	protected void call(int code) {
		if (callback != null) callback.call(code, 0);
	}

	/** Adds an actor drawn behind the world that does not scroll with the camera. */
	public void addBackground(Actor actor, boolean centerX, boolean centerY) {
		backgrounds.addActor(actor);
		if (centerX) centerActorX(actor);
		if (centerY) actor.setY((getHeight() - actor.getHeight()) / 2);
	}

	public void addChild(Actor actor) {
		stage.addActor(actor);
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	public void removeOverlayChild(Actor actor) {
		overlay.getRoot().removeActor(actor);
	}

	public void centerActorX(Actor actor) {
		actor.setX((getWidth() - actor.getWidth()) / 2);
	}

	public void centerActorXY(Actor actor) {
		centerActorX(actor);
		actor.setY((getHeight() - actor.getHeight()) / 2);
	}

	/** The listener fires once, after that many seconds of screen update time. */
	public void delayCall(float seconds, Delayer.Listener listener) {
		delayer.addDelay(seconds, listener);
	}

	/** Key presses not taken by the stages arrive here; override and call super. */
	public boolean keyDown(int keycode) {
		return false;
	}

	/** Called each frame between the world's and the overlay's act. */
	protected void update(float delta) {
	}

	protected void drawStage() {
		stage.draw();
	}

	@Override
	public void show() {
		if (!created) {
			created = true;
			create();
		}
		if (!disposed) Gdx.input.setInputProcessor(input);
	}

	@Override
	public void render(float delta) {
		if (disposed) return;
		delta = Math.min(delta, 1 / 30f);
		delayer.update(delta);
		if (disposed) return;
		backgrounds.act(delta);
		stage.act(delta);
		if (disposed) return;
		update(delta);
		if (disposed) return;
		overlay.act(delta);
		if (disposed) return;

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		backgrounds.getViewport().apply();
		backgrounds.draw();
		stage.getViewport().apply();
		drawStage();
		overlay.getViewport().apply();
		overlay.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The world camera keeps its position; only the fixed stages are re-centred.
		stage.getViewport().update(width, height, false);
		overlay.getViewport().update(width, height, true);
		backgrounds.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		if (Gdx.input.getInputProcessor() == input) Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		if (disposed) return;
		disposed = true;
		// Events still queued for this frame then reach no stage and no keyDown.
		input.clear();
		hide();
		stage.dispose();
		overlay.dispose();
		backgrounds.dispose();
		spriteBatch.dispose();
	}
}
