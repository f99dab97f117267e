/*
 * Runs a ground enemy that walks back and forth, turning at walls and ledges. It runs when the
 * player is on its level within 300 units. The last animation name doubles as the movement state:
 * update picks walk or run speed from it. Facing comes from scaleX, where 1 means moving left. The
 * player is checked every 0.2 seconds, and a sighting holds the run for 2 seconds. attack makes it
 * leap with a jump animation and a random dog sound.
 */
package com.talvibex.supertoad;

import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.boontaran.games.spriter.SpriterClip;

public class Dog extends Entity{
	
	private static final String WALK = "walk";
	private static final String RUN = "run";
	private static final String JUMP = "jump";
	
	private static final int[] WALK_FRAMES = {0,1,2,3,2,1};
	private static final int[] RUN_FRAMES = {5,6,7,8,7,6};
	private static final int[] JUMP_FRAMES = {10,11,12};
	
	private SpriterClip spriterClip;
	private Clip clip;
	private float walkSpeed = 30;
	private float runSpeed = 120;
	private float playerTime;
	private float playerRange = 300;
	private String lastAnimation = "";
	private Level level;
	

	public Dog(Level level)
	{
		this.level = level;
		
		
		setSize(30, 20);
		
		edgeUpdateLimRatio = 1f;
		
		drawEdgeTol = 100;
		restitution = 0;
		
		spriterClip = new SpriterClip("scml/dog.scml", JailBreak.atlas);
		clip = new Clip(JailBreak.getRegion("dog"), 60, 50);
		setClip(clip);
		
		
		
		playAnimation(WALK);
		

		
		contentOffsetY = 6;
		
	}

	private void playAnimation(String name)
	{
		// Repeated calls with the current name do nothing, so update can call this on every check.
		if (!name.equals(lastAnimation))
		{
			lastAnimation = name;
		
			if (name.equals(WALK))
			{
				clip.setFPS(8);
				clip.playFrames(WALK_FRAMES, true);
			}
			else if (name.equals(RUN))
			{
				clip.setFPS(16);
				clip.playFrames(RUN_FRAMES, true);
			}
			else if (name.equals(JUMP))
			{
				clip.setFPS(16);
				clip.playFrames(JUMP_FRAMES, false);
			}
		}
		
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		if (!isInAir())
		{
			float speed = 0;
			if (lastAnimation.equals(WALK))
			{
				speed = walkSpeed;
			}
			else if (lastAnimation.equals(RUN))
			{
				speed = runSpeed;
			}
			
			if (getScaleX() == 1)
			{
				setVX(-speed);
				// Probes just below the leading bottom corner, so the dog turns around instead of
				// walking off a ledge.
				if (isHole(getLeft(),getBottom()-2))
					flip();
			}
			else
			{
				setVX(speed);
				if (isHole(getRight(),getBottom()-2))
					flip();
			}
		}
		
		playerTime-=delta;
		if (playerTime < 0)
		{
			playerTime = 0.2f;
			
			if (checkPlayer())
			{
				// The sound plays only on the switch from walk to run, not while already running.
				if (lastAnimation.equals(WALK))playSound();
				
				playAnimation(RUN);
				playerTime = 2;
			}
			else if (!isInAir())
			{
				playAnimation(WALK);
			}
		}
		
	}
	
	private void playSound()
	{
		// Math.random()*4+1 truncates to 1 through 4, picking one of four sound files.
		int id = (int)(Math.random()*4+1);
		JailBreak.media.playSound("dog"+id+".mp3");
	}
	
	private boolean checkPlayer()
	{
		Player player = level.getPlayer();
		
		float distX = player.getX() - getX();
		
		if (distX > 0)
		{
			if (distX > playerRange)
			{
				return false;
			}
		}
		else if (distX < 0)
		{
			if (distX < -playerRange)
			{
				return false;
			}
		}
		
		
		// The player's bottom must be within 2 units of the dog's, so only a player on the same
		// ground counts.
		float distY = player.getBottom() - getBottom();
		
		if (distY > 0)
		{
			if (distY > 2)
			{
				return false;
			}
		}
		else if (distY < 0)
		{
			if (distY < -2)
			{
				return false;
			}
		}
		
		// Faces the player: distX 50 gives scaleX -1, which update treats as moving right.
		if (distX > 0)
		{
			setScaleX(-1);
		}
		else
		{
			setScaleX(1);
		}
		
		return true;
	}
	
	@Override 
	protected void hitLand(Entity land)
	{
		playAnimation(WALK);
	}
	
	@Override
	protected void hitWall(Entity block)
	{
		flip();
	}
	
	private void flip()
	{
		setScaleX(-getScaleX());
	}
	
	public void attack()
	{
		playAnimation(JUMP);
		setVY(400);
		
		if (getScaleX() == 1)
		{
			setVX(-100);
		}
		else
		{
			setVX(100);
		}
		playSound();
	}
}
