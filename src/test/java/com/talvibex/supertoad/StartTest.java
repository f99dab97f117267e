package com.talvibex.supertoad;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: launches the game as a phone would and runs it until the intro is on screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchesThroughPreloadToTheIntro() {
		GameHost host = new GameHost();
		assertTrue(host.screen() instanceof Preload);
		host.until("intro", 20, () -> host.screen() instanceof Intro);
		host.run(1);
		assertTrue(ShadowLog.getLogsForTag("JailBreakActivity").stream()
				.anyMatch(log -> log.msg.equals("trackScreen, name =intro")));
	}
}
