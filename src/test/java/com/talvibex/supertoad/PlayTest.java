/*
 * Tests play through GameHost, where a tap at the screen centre starts the run or jumps. Each test
 * watches the player's x, velocity v and air state, or Level.state, until a goal is reached.
 * Levels beyond the first are opened by first seeding progress and stars in JailBreak.data. The
 * last test swaps in a Level subclass whose map loses one star object and expects play to throw an
 * Error.
 */
package com.talvibex.supertoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing levels: the player's moves and each contact rule of Level. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private final GameHost host = new GameHost();

	@Test
	public void aTapRunsThroughKeyAndExitToSuccessWithTheCameraFollowing() {
		Level level = host.playLevel(1, 1);
		Player player = level.getPlayer();
		host.run(0.3f);
		// Spawned on the centre of the map's player rectangle (x 64, width 30).
		assertEquals(64 + 30 / 2, player.getX(), 1);
		host.tap(400, 240);
		host.until("run past the screen's middle", 3, () -> player.getX() > 600);
		// Within 10 pixels, the world camera's x follows the player once it passes x 600.
		assertEquals(player.getX(), host.stage(1).getCamera().position.x, 10);
		host.untilShown("SuccessDialog", 5);
		assertEquals(3, level.getResult().stars);
		assertTrue(host.find("Key").isEmpty());
	}

	@Test
	public void theAKeyRunsAndLaterTapsJump() {
		Player player = host.playLevel(1, 1).getPlayer();
		// KEYCODE_A starts the run without a jump, so vertical speed is not upward until the tap
		// that follows.
		host.key(KeyEvent.KEYCODE_A);
		assertTrue(player.isMoving());
		assertTrue(player.v.y <= 0);
		host.tap(400, 240);
		assertTrue(player.isInAir() && player.v.y > 0);
	}

	@Test
	public void theExitOpensOnlyWithTheKey() {
		Level level = host.playLevel(1, 1);
		Player player = level.getPlayer();
		host.tap(400, 240);
		// The second tap comes at x 720; past the exit at x 1050, the level is still in state 1
		// and the key is still there.
		host.until("before the key", 3, () -> player.getX() >= 720);
		host.tap(400, 240);
		host.until("past the exit", 3, () -> player.getX() > 1050);
		assertEquals(1, level.state);
		assertEquals(1, host.find("Key").size());
	}

	@Test
	public void spikeDogAndPendulumKillOnceAndTheVideoIsOfferedOnlyOnTheFurthestLevel() {
		// Progress 5 opens levels 1 to 5; of the failing levels 2, 4 and 5, only 5 is the
		// furthest, so only it offers the video.
		JailBreak.data.setLevelProgress(5, false);
		for (int id : new int[] { 2, 4, 5 }) {
			Level level = host.playLevel(1, id);
			host.tap(400, 240);
			host.untilShown("FailedDialog", 8);
			// 6 is the state each of the three levels ends in after the killing contact.
			assertEquals(6, level.state);
			assertEquals(id == 5, !host.images("out/video_btn").isEmpty());
			host.run(1);
			// The count is by exact label including the level id, so each level must log its
			// failure just once.
			assertEquals(1, GameHost.logs("JailBreakActivity", "trackEvent, label=jail_1-" + id + "_failed"));
			host.tap(host.button("out/list_btn"));
			host.until("list", 1, () -> host.screen() instanceof LevelList);
		}
	}

	@Test
	public void aBananaSlipsThePlayerWhoCannotJumpUntilItRunsOn() {
		JailBreak.data.setLevelProgress(3, false);
		Level level = host.playLevel(1, 3);
		Player player = level.getPlayer();
		Actor banana = host.find("Banana").get(0);
		host.tap(400, 240);
		// The banana rising above y 100 marks the slip, and a tap right after must leave the
		// player on the ground.
		host.until("slip", 4, () -> banana.getY() > 100);
		host.tap(400, 240);
		assertTrue(!player.isInAir());
		host.untilShown("SuccessDialog", 8);
	}

	@Test
	public void aSpringBouncesThePlayerOnceOntoTheBlock() {
		JailBreak.data.setLevelProgress(6, false);
		Player player = host.playLevel(1, 6).getPlayer();
		host.tap(400, 240);
		// A vertical speed above 800 marks the bounce; by then the spring reports itself used.
		host.until("bounce", 5, () -> player.v.y > 800);
		Spring spring = (Spring) host.find("Spring").get(0);
		assertTrue(spring.used());
		host.untilShown("SuccessDialog", 8);
	}

	@Test
	public void aWallStopsTheRunAndATapInTheAirJumpsOffIt() {
		JailBreak.data.setLevelProgress(7, false);
		Level level = host.playLevel(1, 7);
		Player player = level.getPlayer();
		host.tap(400, 240);
		// Past x 1200 with zero horizontal speed means the wall has stopped the run; x then holds
		// within 0.5 over 0.5 s.
		host.until("wall", 8, () -> player.getX() > 1200 && player.v.x == 0);
		float x = player.getX();
		host.run(0.5f);
		assertEquals(x, player.getX(), 0.5f);
		host.tap(400, 240);
		host.run(0.3f);
		host.tap(400, 240);
		assertEquals(1, player.getScaleX(), 0);
		host.untilShown("SuccessDialog", 8);
	}

	@Test
	public void worldFourPlaysDarkWithTheLantern() {
		JailBreak.data.setWorldProgress(4);
		JailBreak.data.setTotalStars(60);
		// World progress 4 with 60 stars opens world 4, whose first level must be a LevelDark.
		assertTrue(host.playLevel(4, 1) instanceof LevelDark);
		host.tap(400, 240);
		host.untilShown("SuccessDialog", 8);
	}

	@Test
	public void aLevelHoldsThreeStarsOrNoneAndNoneAwardsThree() {
		JailBreak.data.setWorldProgress(2);
		JailBreak.data.setTotalStars(20);
		JailBreak.data.setLevelProgress(5, false);
		Level level = host.playLevel(2, 5);
		host.finish();
		assertEquals(3, level.getResult().stars);

		// A Level built straight from a Config for level11.tmx as world 1, level 1, without going
		// through the menus.
		Level.Config config = new Level.Config();
		config.worldId = 1;
		config.id = 1;
		config.tmxFile = "level11.tmx";
		host.game().setScreen(new Level(config) {
			@Override
			protected TiledMap getTiledMap(String fileName) {
				TiledMap map = super.getTiledMap(fileName);
				// Removes the first object named star in any layer and returns at once, so exactly
				// one star is taken out.
				for (MapLayer layer : map.getLayers())
					for (MapObject object : layer.getObjects())
						if ("star".equals(object.getName())) {
							layer.getObjects().remove(object);
							return map;
						}
				return map;
			}
		});
		// Catching Error also catches the AssertionError thrown when no error comes in 0.5 s; its
		// message then fails the assertEquals.
		try {
			host.run(0.5f);
			throw new AssertionError("two stars were accepted");
		} catch (Error e) {
			assertEquals("Star should be 3", e.getMessage());
		}
	}
}
