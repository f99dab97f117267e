package com.talvibex.supertoad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gles_jni.GpuStandIn;

import java.util.function.BooleanSupplier;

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
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(JailBreakActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl10, null);
		graphics.setGL20(GpuStandIn.gl20());
		graphics.onSurfaceChanged(gl10, 800, 480);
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
			Thread.sleep(16);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++) frame();
	}

	/** Plays frames until the condition holds; fails after the given seconds of play. */
	public void until(String what, float seconds, BooleanSupplier condition) {
		for (int i = 0; i < seconds * 60; i++) {
			if (condition.getAsBoolean()) return;
			frame();
		}
		if (!condition.getAsBoolean()) throw new AssertionError("not reached in " + seconds + " s: " + what);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void key(int keyCode) {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
		frame();
	}
}
