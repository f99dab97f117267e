/*
 * Tests Data: progress and stars kept between two launches in one test, progress that only rises
 * unless the flag allows a lower value, and a total that follows each level's best stars. The
 * later tests create a GameHost before new Data(), so libGDX is running when Data is built.
 */
package com.talvibex.supertoad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Progress and stars kept by Data, and kept across launches. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	@Test
	public void progressAndStarsPersistAcrossLaunches() {
		GameHost first = new GameHost();
		first.playLevel(1, 1);
		first.finish();
		first.run(0.2f);
		// A second GameHost relaunches the activity, and its level list reads what the first
		// launch saved.
		GameHost second = new GameHost();
		second.toLevelList(1);
		assertEquals(2, JailBreak.data.getLevelProgress());
		assertEquals(1, second.images("out/level_hilite").size());
		assertEquals(3, second.images("out/window_star_off").size());
	}

	@Test
	public void progressOnlyRisesUnlessALowerLevelIsAllowed() {
		new GameHost();
		Data data = new Data();
		data.setWorldProgress(3);
		data.setWorldProgress(2);
		assertEquals(3, data.getWorldProgress());
		data.setLevelProgress(5, false);
		data.setLevelProgress(4, false);
		assertEquals(5, data.getLevelProgress());
		data.setLevelProgress(1, true);
		assertEquals(1, data.getLevelProgress());
	}

	@Test
	public void theTotalFollowsEachLevelsBestStars() {
		new GameHost();
		Data data = new Data();
		// -1 marks a level with no stars recorded.
		assertEquals(-1, data.getStars(2, 5));
		data.setStars(2, 5, 3);
		data.setStars(2, 6, 0);
		assertEquals(3, data.getTotalStars());
		// 2 is below the stored 3 and is ignored.
		data.setStars(2, 5, 2);
		assertEquals(3, data.getStars(2, 5));
		data.setStars(2, 6, 2);
		assertEquals(5, data.getTotalStars());
		// The fourth argument true forces the lower count: 1 replaces 3, and the total drops from
		// 5 to 3 (1 + 2).
		data.setStars(2, 5, 1, true);
		assertEquals(1, data.getStars(2, 5));
		assertEquals(3, data.getTotalStars());
	}
}
