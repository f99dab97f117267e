/*
 * Tests the launch: the game starts on Preload and reaches Intro within 30 s, with the intro
 * screen tracked, the StartApp ad displayed and the interstitial loaded once each. It also checks
 * that an activity paused, stopped and destroyed right after setup ends up destroyed.
 */
package com.talvibex.supertoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launches the game as a phone would and runs it until the intro is on screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchesThroughPreloadToTheIntroAndShowsTheEntryAdOnce() {
		GameHost host = new GameHost();
		assertTrue(host.screen() instanceof Preload);
		host.until("intro", 30, () -> host.screen() instanceof Intro);
		host.run(1);
		assertEquals(1, GameHost.logs("JailBreakActivity", "trackScreen, name =intro"));
		assertEquals(1, GameHost.logs("StartAppAd", "displayed"));
		assertEquals(1, GameHost.logs("InterstitialAd", "loaded"));
	}

	@Test
	public void leavingBeforeTheGameIsReadyClosesTheActivity() {
		// Built without GameHost, so no surface is created and no frame runs before the activity
		// is torn down.
		ActivityController<JailBreakActivity> controller = Robolectric.buildActivity(JailBreakActivity.class).setup();
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}
}
