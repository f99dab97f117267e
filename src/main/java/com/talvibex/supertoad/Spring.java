/*
 * A floating spring with no gravity or land collision whose 70x30 clip plays once, with a sound,
 * on the first grow call. hasUsed makes later calls do nothing, and used reports it.
 */
package com.talvibex.supertoad;

import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;

public class Spring extends Entity {

	private boolean hasUsed = false;
	private final Clip clip;
	
	public Spring() {
		setSize(60,10);
		noGravity = true;
		setNoLandCollision(true);
		drawEdgeTol = 100;
		clip = new Clip(JailBreak.getRegion("spring"),70,30);
		clip.setFPS(12);
		setClip(clip);
		
		// Shifts the drawn clip 8 units relative to the thin 60x10 body.
		contentOffsetY = 8;
		
	}
	
	public void grow() {
		if (!used()) {
			clip.playAllFrames(false);
			hasUsed = true;
			
			JailBreak.media.playSound("spring.mp3");
		}
	}
	
	public boolean used() {
		return hasUsed;
	}
}
