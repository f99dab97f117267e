/*
 * Drives the player character, which stands idle until the first trigger and then runs on its own
 * in the direction it faces. Later triggers jump from the ground, or flip and jump when airborne
 * against a wall. Each update sets horizontal velocity from the facing sign, picks the animation,
 * and caps the fall speed while sliding down a wall. It then refreshes isTouchWall, so trigger and
 * the next update act on the last frame's probe. Slipping blocks triggers for one second, and
 * attackedBy kills the player at most once.
 */
package com.talvibex.supertoad;

import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;

public class Player extends Entity {

	private static final String ANIM_DIE 	= "die";
	private static final String DRIFT 				= "drift";
	private static final String SLIP 				= "slip";
	
	private static final String IDLE 		= "idle";
	private static final String RUN 		= "run";
	private static final String JUMP 		= "jump";
	private static final String IDLE2 		= "idle2";

	public static final int DIE = 1;
	
	private static final int[] IDLE_FRAMES = new int[]{0,1,2,3,2,1,0,0,0,0};
	private static final int[] RUN_FRAMES = new int[]{5,6,7,8,9,8,7,6};
	private static final int[] JUMP_FRAMES = new int[]{10,11,12,13};
	private static final int[] IDLE2_FRAMES = new int[]{15,16,17,18,17,16};
	private static final int[] DIE_FRAMES = new int[]{20,21,22,23};
	private static final int[] DRIFT_FRAMES = new int[]{25,26,27,28,27,26};
	private static final int[] SLIP_FRAMES = new int[]{30,31,32,33,32,31};
	private boolean moving = false;
	private float currSpeed = 0;
	private float speed = 300;
	private boolean hasDied=false;
	private float preTime = 1; // time ignore some status.
	private String curAnimation = "";
	
	private Clip clip;

	public Player() {
		
		setSize(30,60);
		restitution = 0;
		// Each frame of the sheet is 80x80 while the collision box is 30x60; the frame index
		// tables above select cells from this sheet.
		clip = new Clip(JailBreak.getRegion("player"),80,80);
		setClip(clip);

		// A scale of -1 means moving right: update negates the speed only when the scale is 1, and
		// checkWall probes the right edge for -1.
		setScaleX(-1);
		setAnimation(IDLE);
	}
	
	public void setBringLantern() {
		clip = new Clip(JailBreak.getRegion("player_lantern"),80,80);
		setClip(clip);
		
		// Clearing curAnimation forces setAnimation to restart IDLE on the new clip; otherwise the
		// equal-name check would skip it.
		curAnimation = "";
		setAnimation(IDLE);
	}

	public boolean isMoving() {
		return moving;
	}

	public void trigger() {
		if (!hasDied && !isSlipping()) {
			if (!moving) {
				moving = true;
				currSpeed = speed;
				setAnimation(RUN);
			} else {
				// isTouchWall comes from the previous update's checkWall call.
				if (isInAir()) {
					if (isTouchWall) {
						flip();
						jump();
					}
				} else {
					jump();
				}
			}
		}
	}

	private void flip() {
		setScaleX(-getScaleX());
	}

	public void slip() {
		// update counts this down by delta, so a slip lasts one second unless hitWall ends it
		// earlier.
		slipTime = 1;
	
		setAnimation(SLIP);
		
		if (Math.random() < 0.5) {
			JailBreak.media.playSound("slip1.mp3");
		} else {
			JailBreak.media.playSound("slip2.mp3");
		}
	}
	
	private void stopSlip() {
		slipTime = 0;
		if (!isInAir()) {
			setAnimation(RUN);
		}
	}
	
	private boolean isSlipping() {
		return slipTime > 0;
	}
	
	private void justLanded() {
		
	}
	@Override
	protected void hitWall(Entity ent) {
		
		if (isSlipping()) {
			stopSlip();
		}
	}
	
	@Override
	protected void hitLand(Entity ent) {
		super.hitLand(ent);
		// preTime starts at 1 and update lowers it, so landings in the first second make no sound.
		if (preTime < 0) {
			JailBreak.media.playSound("thud.mp3");
			
		}
		
	}

	private void jump() {
		setVY(560);
		setAnimation(JUMP);
		
		// (int)(random*5) gives 0..4, so the sound index is 1..5.
		int i = (int) (Math.random() * 5) + 1;
		JailBreak.media.playSound("jump" + i + ".mp3", 0, 0.75f);
		setInAir(true);
	}
	
	private void setAnimation(String name) {
		// Repeated calls with the current name do nothing, so update can request an animation
		// every frame without restarting it.
		if (!curAnimation.equals(name)) {
			curAnimation = name;
			// An unknown name keeps 20 fps and starts no frames.
			clip.setFPS(20);
			if (curAnimation.equals(IDLE)) {
				clip.setFPS(10);
				clip.playFrames(IDLE_FRAMES, true);
			} else if (curAnimation.equals(RUN)) {
				clip.setFPS(16);
				clip.playFrames(RUN_FRAMES, true);
			} else if (curAnimation.equals(JUMP)) {
				clip.setFPS(20);
				clip.playFrames(JUMP_FRAMES, false);
			} else if (curAnimation.equals(IDLE2)) {
				clip.setFPS(10);
				clip.playFrames(IDLE2_FRAMES, true);
			} else if (curAnimation.equals(ANIM_DIE)) {
				clip.setFPS(15);
				clip.playFrames(DIE_FRAMES, false);
			} else if (curAnimation.equals(DRIFT)) {
				clip.setFPS(10);
				clip.playFrames(DRIFT_FRAMES, true);
			} else if (curAnimation.equals(SLIP)) {
				clip.setFPS(15);
				clip.playFrames(SLIP_FRAMES, true);
			}
		}
	}
	
	private boolean lastInAir = false;
	private float slipTime;
	
	@Override
	public void update(float delta) {
		
		if (!hasDied) {
			if (preTime > 0) preTime -= delta;
			
			if (slipTime > 0) {
				slipTime -= delta;
				if (slipTime <= 0) {
					stopSlip();
				}
			}
			float sp = currSpeed;
			
			// With currSpeed 300, scale 1 gives vx -300 and scale -1 gives +300; before the first
			// trigger currSpeed is 0, so vx is 0.
			if (getScaleX() == 1) {
				sp = -currSpeed;
			}
			setVX(sp);
			
			if (moving && !isSlipping()) {
				if (isInAir()) {
					if (isTouchWall) {
						// A fall faster than 100 against a wall is clamped to 100, which gives the
						// drift slide.
						if (v.y < -100) {
							v.y = -100;
							setAnimation(DRIFT);
						}	
					} else {
						if (!curAnimation.equals(JUMP)) {
							setAnimation(JUMP);
						}
					}
				} else {
					// The first grounded frame after being airborne switches back to the run loop.
					if (lastInAir) {
						setAnimation(RUN);
					}
					
					// Running into a wall on the ground switches to IDLE2, which overrides RUN on
					// the same frame.
					if (isTouchWall) {
						setAnimation(IDLE2);
					}
				}
			}
			
			checkWall();
			
			lastInAir = isInAir();
		}
	}
	
	private boolean isTouchWall;
	/**
	 * Probes one unit beyond the facing edge at three heights: 2 units inside the top, the centre
	 * y and 2 units inside the bottom. Any point where isHole is false marks a wall.
	 */
	private void checkWall() {
		isTouchWall = false;
		int dx = 1;
		int dy = 2;
		if (getScaleX() == -1) {
			if (!isHole(getRight() + dx, getTop() - dy)) {
				isTouchWall = true;
			}
			
			else if (!isHole(getRight() + dx, getY())) {
				isTouchWall = true;
			}
			
			else if (!isHole(getRight() + dx, getBottom() + dy)) {
				isTouchWall = true;
			}
		} else {
			if (!isHole(getLeft() - dx, getTop() - dy)) {
				isTouchWall = true;
			}
			
			else if (!isHole(getLeft() - dx, getY())) {
				isTouchWall = true;
			}
			
			else if (!isHole(getLeft() - dx, getBottom() + dy)) {
				isTouchWall = true;
			}
		}
	}
	
	
	public void attackedBy(Entity ent) {
		attackedBy(ent,0,0);
	}
	
	public void attackedBy(Entity ent, float fx, float fy) {
		
		// hasDied guards against repeated hits; update also stops doing anything once it is set.
		if (!hasDied) {
			hasDied = true;
			fireEvent(DIE);
			
			if (ent instanceof Spike) {
				
				// The hint picks the dominant axis, scaled by 500. For example, (0, 1) gives vy
				// 500 and vx 0, while (-0.3, 0) gives vx -150 and leaves vy unchanged.
				if (Math.abs(fx) > Math.abs(fy)) {
					setVX(500 * fx);
				} else {
					setVY(500 * fy);
					setVX(0);
				}
				
			} else if (ent instanceof Pendulum.Spike) {
				setVY(400);
				// Knocks the player away from the attacker horizontally at 200 while popping it up
				// at 400.
				if (getX() < ent.getX()) {
					setVX(-200);
				} else {
					setVX(200);
				}
			} else if (ent instanceof Dog) {
				setVY(400);
				if (getX() < ent.getX()) {
					setVX(-200);
				} else {
					setVX(200);
				}
			}
			
			setAnimation(ANIM_DIE);
			currSpeed = 0;
			// Without land collision the dead body falls through the ground.
			setNoLandCollision(true);
			
			int i = (int) (Math.random() * 5) + 1;
			JailBreak.media.playSound("die"+ i + ".mp3", 0.2f, 0.75f);
			JailBreak.media.playSound("hit1.mp3");
		}
	}
}
