/*
 * Gives the tests one object to start the game, advance it frame by frame, send taps and keys, and
 * find actors. The constructor brings the activity up and sizes the surface to 800x480. frame()
 * draws once and then idles the looper, and run, until, tap and key are all built on it. find
 * walks the world stage before the overlay, and images and button match actors by the atlas region
 * they draw. toMap, toLevelList and playLevel chain, each skipping steps the screen is already
 * past.
 */
package com.talvibex.supertoad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.ui.NButton;
import com.google.android.gles_jni.GpuStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the phone's part for JailBreakActivity under Robolectric: launches it, then does the GL
 * thread's work on the main thread (surface created and changed, one frame about every 1/60 s) and
 * idles the main looper between frames. Taps are in screen pixels of the 800x480 landscape screen.
 */
public class GameHost {
	public final ActivityController<JailBreakActivity> controller;
	public final JailBreakActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10 = GpuStandIn.gl10();

	public GameHost() {
		// Sends Robolectric's log to stdout; logs() later counts these captured entries by tag.
		ShadowLog.stream = System.out;
		// Every media source reports a 500 ms duration and no preparation delay, so players can
		// prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// setup() takes the activity through create, start, post-create, resume and visible.
		controller = Robolectric.buildActivity(JailBreakActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		// These calls normally come from the GL thread; here they run in order (created, GL20 set,
		// changed), giving libGDX its size before the first frame.
		graphics.onSurfaceCreated(gl10, null);
		graphics.setGL20(GpuStandIn.gl20());
		graphics.onSurfaceChanged(gl10, 800, 480);
		// Runs what the activity posted to the main looper during setup.
		idle();
	}

	public JailBreak game() {
		return (JailBreak) Gdx.app.getApplicationListener();
	}

	public Screen screen() {
		return game().getScreen();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frame() {
		graphics.onDrawFrame(gl10);
		idle();
		try {
			// libGDX takes its frame delta from the clock, so the 16 ms sleep keeps each frame
			// close to 1/60 s of game time.
			Thread.sleep(16);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public void run(float seconds) {
		// One frame per 1/60 s while i stays below seconds * 60, e.g. 1 s plays 60 frames.
		for (int i = 0; i < seconds * 60; i++) frame();
	}

	/** Plays frames until the condition holds; fails after the given seconds of play. */
	public void until(String what, float seconds, BooleanSupplier condition) {
		// The condition is checked before each frame and once more after the last, so a condition
		// already true plays no frame and one met on the final frame still passes.
		for (int i = 0; i < seconds * 60; i++) {
			if (condition.getAsBoolean()) return;
			frame();
		}
		if (!condition.getAsBoolean()) throw new AssertionError("not reached in " + seconds + " s: " + what);
	}

	public void untilShown(String simpleClassName, float seconds) {
		// Matches only the exact simple class name, so a subclass with another name does not
		// count.
		until(simpleClassName, seconds, () -> !find(simpleClassName).isEmpty());
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A frame after each half processes down and up in different frames.
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are screen pixels with y pointing down, as Android reports touches, and the
		// meta state is 0.
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void key(int keyCode) {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		// Two frames after the down and up pair let the game process both keys and react before
		// the caller asserts.
		frame();
		frame();
	}

	/** The shown screen's stages: 0 the overlay, 1 the world. */
	public Stage stage(int index) {
		// Assumes the screen set an InputMultiplexer whose first two processors are its stages;
		// the casts fail otherwise.
		return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(index);
	}

	/** The actors of both stages that match, in drawing order. */
	public List<Actor> find(Predicate<Actor> match) {
		List<Actor> found = new ArrayList<>();
		// World stage first, then the overlay, so the list follows drawing order with the overlay
		// last.
		collect(stage(1).getRoot(), match, found);
		collect(stage(0).getRoot(), match, found);
		return found;
	}

	public List<Actor> find(String simpleClassName) {
		return find(a -> a.getClass().getSimpleName().equals(simpleClassName));
	}

	private void collect(Group group, Predicate<Actor> match, List<Actor> found) {
		for (Actor a : group.getChildren()) {
			if (match.test(a)) found.add(a);
			// Each group is tested before its children are searched, so a parent always comes
			// before them in the list.
			if (a instanceof Group) collect((Group) a, match, found);
		}
	}

	/** The images showing that atlas region. */
	public List<Actor> images(String region) {
		return find(a -> a instanceof Image && shows(((Image) a).getDrawable(), region));
	}

	public Actor button(String region) {
		// Takes the first match in find order and throws IndexOutOfBoundsException when no button
		// shows that region.
		return find(a -> a instanceof NButton && shows(((NButton) a).getStyle().imageUp, region)).get(0);
	}

	private static boolean shows(Object drawable, String region) {
		// Regions are compared by identity with the object JailBreak.getRegion returns, so only
		// drawables built from that same region match.
		return drawable instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) drawable).getRegion() == JailBreak.getRegion(region);
	}

	public static int logs(String tag, String message) {
		// Counts entries whose tag and message match exactly; entries add up over the whole test.
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
	}

	public void tap(Actor actor) {
		// The actor's centre, mapped through its stage to screen pixels, so the tap lands on it
		// wherever the camera is.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(p);
		tap(p.x, p.y);
	}

	public Map toMap() {
		// Allows up to 30 s for preloading; the 0.6 s run then plays on before the intro's first
		// button is tapped.
		until("intro", 30, () -> screen() instanceof Intro);
		run(0.6f);
		tap(find("NButton").get(0));
		until("map", 3, () -> screen() instanceof Map);
		return (Map) screen();
	}

	public LevelList toLevelList(int world) {
		if (!(screen() instanceof Map)) toMap();
		// Icons are indexed from 0, so world 1 is the first Icon found.
		tap(find("Icon").get(world - 1));
		until("level list", 3, () -> screen() instanceof LevelList);
		return (LevelList) screen();
	}

	/** From the start through the intro, the map and the world's level list into a level. */
	public Level playLevel(int world, int level) {
		// An open level list is used as it is, even if it shows another world than the one given.
		if (!(screen() instanceof LevelList)) toLevelList(world);
		tap(find("Icon").get(level - 1));
		until("level", 3, () -> screen() instanceof Level);
		// state 1 is what the tests wait for as play, so the caller gets a running level.
		until("play", 3, () -> ((Level) screen()).state == 1);
		return (Level) screen();
	}

	/** Starts the run, then carries the player onto the key and the exit, and waits for the dialog. */
	public void finish() {
		Level level = (Level) screen();
		tap(400, 240);
		for (String target : new String[] { "Key", "Exit" }) {
			Actor goal = find(target).get(0);
			// Placing the player on each goal for one frame lets the level register contact with
			// the key, then the exit.
			level.getPlayer().setPosition(goal.getX(), goal.getY());
			frame();
		}
		untilShown("SuccessDialog", 2);
	}
}
