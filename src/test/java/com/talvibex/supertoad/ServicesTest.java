/*
 * Tests the ad and analytics hooks through GameHost. Leaving a level through the list button of
 * the escape dialog shows the interstitial, which is then loaded again. The tracker's hits list
 * the screens visited and the success event, in order.
 */
package com.talvibex.supertoad;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Interstitials between levels and the analytics of screens and events. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final GameHost host = new GameHost();

	@Test
	public void quittingALevelShowsAnInterstitialThatLoadsAgain() {
		host.playLevel(1, 1);
		host.tap(400, 240);
		host.key(KeyEvent.KEYCODE_ESCAPE);
		host.tap(host.button("out/list_btn"));
		assertEquals(true, host.screen() instanceof LevelList);
		assertEquals(1, GameHost.logs("InterstitialAd", "opened"));
		assertEquals(1, GameHost.logs("InterstitialAd", "closed"));
		// Two loads: one at start and one more after the ad closes.
		assertEquals(2, GameHost.logs("InterstitialAd", "loaded"));
	}

	@Test
	public void screensAndEventsReachTheTracker() {
		host.playLevel(1, 1);
		host.tap(400, 240);
		host.untilShown("SuccessDialog", 5);
		List<String> seen = new ArrayList<>();
		for (Map<String, String> hit : JailBreakActivity.tracker.getHits())
			seen.add(hit.get("&t") + " " + hit.getOrDefault("&el", hit.get("&cd")));
		assertEquals(List.of("screenview intro", "screenview map", "screenview level_list", "screenview jail_1-1",
				"event jail_1-1_success"), seen);
	}
}
