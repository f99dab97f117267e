package com.talvibex.supertoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void runsThroughKeyAndExitToSuccess() {
		GameHost host = new GameHost();
		Level level = host.playLevel(1, 1);
		host.tap(400, 240);
		host.until("success", 10, () -> !host.find("SuccessDialog").isEmpty());
		assertEquals(3, level.getResult().stars);
	}
}
