/*
 * Robolectric tests that drive JailBreakActivity through GameHost and check the pause, success and
 * failed dialogs. They cover the P and back keys, the stars and progress saved in JailBreak.data
 * after a win, and where the next, retry and video buttons lead. One test also checks that a retry
 * leaves the count of managed textures unchanged.
 */
package com.talvibex.supertoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause, success and failure dialogs and where their buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	private final GameHost host = new GameHost();

	@Test
	public void pKeyTogglesThePauseAndBackOpensTheDialogThatContinues() {
		Level level = host.playLevel(1, 1);
		Player player = level.getPlayer();
		// A tap at the centre of the 800x480 screen starts the run, so later x comparisons show
		// both the stop while paused and the restart.
		host.tap(400, 240);
		host.key(KeyEvent.KEYCODE_P);
		assertTrue(level.isPaused());
		float x = player.getX();
		host.run(0.3f);
		// 0.3 s is 18 frames; with zero tolerance, any movement while paused fails.
		assertEquals(x, player.getX(), 0);
		host.key(KeyEvent.KEYCODE_P);
		assertFalse(level.isPaused());
		assertTrue(host.find("PauseDialog").isEmpty());

		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(level.isPaused());
		// On the pause dialog, next_btn resumes the same level rather than opening another.
		host.tap(host.button("out/next_btn"));
		assertFalse(level.isPaused());
		assertTrue(host.find("PauseDialog").isEmpty());
		host.run(0.2f);
		assertTrue(player.getX() > x);
	}

	@Test
	public void successLightsTheStarsSavesAndNextOpensTheFollowingLevel() {
		// One stored star for level 1-1 makes the three-star win an improvement, which isImproved
		// and the improved image then confirm.
		JailBreak.data.setStars(1, 1, 1);
		Level level = host.playLevel(1, 1);
		host.tap(400, 240);
		host.untilShown("SuccessDialog", 5);
		assertTrue(level.getResult().isImproved);
		assertEquals(3, JailBreak.data.getStars(1, 1));
		// The total counts each level's best, so 1 replaced by 3 gives 3, not 4.
		assertEquals(3, JailBreak.data.getTotalStars());
		assertEquals(2, JailBreak.data.getLevelProgress());
		// Right after the dialog appears, the next button or its parent is still hidden; the 2.7 s
		// run lets the stars light before the tap.
		assertFalse(host.button("out/next_btn").isVisible() && host.button("out/next_btn").getParent().isVisible());
		host.run(2.7f);
		assertEquals(3, host.images("out/result_star_on").size());
		assertEquals(1, host.images("out/improved").size());
		host.tap(host.button("out/next_btn"));
		assertEquals(2, ((Level) host.screen()).getResult().levelId);
	}

	@Test
	public void afterTheNinthLevelNextOpensTheMapAndTheNextWorld() {
		// Progress 9 makes 1-9 the furthest level, so finishing it moves world progress to 2 and
		// resets level progress to 1.
		JailBreak.data.setLevelProgress(9, false);
		host.playLevel(1, 9);
		host.finish();
		assertEquals(2, JailBreak.data.getWorldProgress());
		assertEquals(1, JailBreak.data.getLevelProgress());
		host.run(2.1f);
		host.tap(host.button("out/next_btn"));
		assertTrue(host.screen() instanceof Map);
	}

	@Test
	public void replayingAnOlderWorldSavesStarsButNoProgress() {
		// With world 2 reached and 20 stars, world 1 is an older world: the win stores its stars
		// but leaves progress at world 2, level 1.
		JailBreak.data.setWorldProgress(2);
		JailBreak.data.setTotalStars(20);
		host.playLevel(1, 1);
		host.tap(400, 240);
		host.untilShown("SuccessDialog", 5);
		assertEquals(3, JailBreak.data.getStars(1, 1));
		assertEquals(2, JailBreak.data.getWorldProgress());
		assertEquals(1, JailBreak.data.getLevelProgress());
		host.run(2.1f);
		host.tap(host.button("out/retry_btn"));
		assertEquals(1, ((Level) host.screen()).getResult().levelId);
	}

	@Test
	public void aCompletedVideoAfterFailingSkipsTheLevel() {
		// Progress 2 makes 1-2 the furthest level, the only kind where the failed dialog offers
		// the video.
		JailBreak.data.setLevelProgress(2, false);
		host.playLevel(1, 2);
		host.tap(400, 240);
		host.until("failed dialog", 5, () -> !host.images("out/video_btn").isEmpty());
		host.tap(host.button("out/video_btn"));
		host.until("level list", 2, () -> host.screen() instanceof LevelList);
		// The completed video shows up as a single Chartboost log line; it moves progress to 3
		// without awarding any star.
		assertEquals(1, GameHost.logs("Chartboost", "completed Game Over"));
		assertEquals(3, JailBreak.data.getLevelProgress());
		assertEquals(0, JailBreak.data.getStars(1, 2));
		assertEquals(0, JailBreak.data.getTotalStars());
	}

	@Test
	public void retryAfterFailingReplaysTheLevel() {
		JailBreak.data.setLevelProgress(2, false);
		Level level = host.playLevel(1, 2);
		host.tap(400, 240);
		host.untilShown("FailedDialog", 5);
		// Equal counts before the retry and after the new level starts show that the retry adds no
		// net managed textures.
		int textures = Texture.getNumManagedTextures();
		host.tap(host.button("out/retry_btn"));
		assertTrue(host.screen() instanceof Level && host.screen() != level);
		host.until("play", 3, () -> ((Level) host.screen()).state == 1);
		assertEquals(textures, Texture.getNumManagedTextures());
		assertEquals(1, GameHost.logs("JailBreakActivity", "trackEvent, label=jail_1-2_retry"));
	}
}
