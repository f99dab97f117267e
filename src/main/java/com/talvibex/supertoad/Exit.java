/*
 * Builds a gravity-free door entity that ignores land collision. It shows its first frame until
 * openDoor resumes it and plays every door frame once.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;

public class Exit extends Entity{
	private final Clip clip;
	
	public Exit()
	{
		setSize(20, 40);
		noGravity = true;
		setNoLandCollision(true);
		
		drawEdgeTol = 100;
		
		Array<TextureAtlas.AtlasRegion> regions = JailBreak.getRegions("door");
		
		clip = new Clip(regions);
		setClip(clip);
		
		contentOffsetY = 15;
		
		clip.singleFrame(0);
	}
	
	public void openDoor()
	{
		resume();
		clip.playAllFrames(false);
	}
}
