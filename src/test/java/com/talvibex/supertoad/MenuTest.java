/*
 * Tests the menus through GameHost: back and escape from the map and intro, which world icons open
 * on the map given world progress and total stars, and which level icons are open, starred and
 * highlighted given level progress. Each test seeds JailBreak.data before opening the map or the
 * list.
 */
package com.talvibex.supertoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Intro, map and level list, as tapped and keyed. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final GameHost host = new GameHost();

	@Test
	public void playOpensTheMapAndBackLeavesTheMapThenTheApp() {
		host.toMap();
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.screen() instanceof Intro);
		host.key(KeyEvent.KEYCODE_ESCAPE);
		// Escape on the intro finishes the activity.
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void mapOpensWorldsByProgressAndStars() {
		JailBreak.data.setWorldProgress(3);
		JailBreak.data.setTotalStars(30);
		host.toMap();
		List<Actor> icons = host.find("Icon");
		// Four world icons: worlds 1 and 2 show opened, world 3 is reached but short of stars, and
		// the last stays closed.
		assertEquals(1, host.images("out/jail_dark_closed").size());
		assertEquals(1, host.images("out/jail_uc").size());
		assertEquals(2, host.images("out/jail_opened").size());

		// Index 3 is the fourth world, beyond progress, so the tap leaves the map in place.
		host.tap(icons.get(3));
		host.run(0.2f);
		assertTrue(host.screen() instanceof Map);

		// World 3 is reached but needs 40 stars: its balloon says so.
		Actor balloon = host.find(a -> a instanceof TextArea
				&& ((TextArea) a).getText().equals("NEED 40 STARS TO ENTER")).get(0).getParent();
		// The balloon starts fully transparent and is nearly opaque 1 s after world 3's icon is
		// tapped.
		assertEquals(0, balloon.getColor().a, 0);
		host.tap(icons.get(2));
		host.run(1);
		assertTrue(balloon.getColor().a > 0.9f);
		assertTrue(host.screen() instanceof Map);
	}

	@Test
	public void levelListOpensPlayedLevelsWithStarsAndTheCurrentOne() {
		JailBreak.data.setLevelProgress(3, false);
		JailBreak.data.setStars(1, 1, 2);
		host.toLevelList(1);
		List<Actor> icons = host.find("Icon");
		// Levels 1 and 2 are open with their stars (2 and none), 3 is highlighted, 3 to 9 stay closed.
		assertEquals(2, host.images("out/window_star_on").size());
		// Three star slots per open level: 2 lit and 1 unlit for level 1, 3 unlit for level 2.
		assertEquals(4, host.images("out/window_star_off").size());
		assertEquals(1, host.images("out/level_hilite").size());
		assertEquals(7, host.images("out/window").size());

		// Index 3 is level 4, beyond progress 3, so the tap keeps the list on screen.
		host.tap(icons.get(3));
		host.run(0.2f);
		assertTrue(host.screen() instanceof LevelList);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.screen() instanceof Map);

		// playLevel reuses the open list, and the level it enters has id 3.
		assertEquals(3, host.playLevel(1, 3).getResult().levelId);
	}
}
