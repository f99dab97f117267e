/*
 * Builds the level selection screen for one world: a title, a 3x3 grid of level icons, the
 * player's total star count and a back button. create reads world and level progress from
 * JailBreak.data to decide which icons are unlocked or highlighted. A shared click listener
 * records the chosen level id before signalling ON_LEVEL_SELECTED. The back button and the Escape
 * or Back key signal BACK, and callers read getWorldId and getSelectedIconId after a signal.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;
import com.boontaran.ui.NButton;

public class LevelList extends StageGame {
	/**
	 * Codes passed to call(): BACK leaves the screen, and ON_LEVEL_SELECTED follows a click on an
	 * unlocked icon.
	 */
	public static int BACK = 1;
	public static int ON_LEVEL_SELECTED = 2;
	
	private Group cont; 
	private ClickListener iconListener = new ClickListener() {
			
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The cast works because each Icon's capture listener makes the Icon itself the event
			// target, so a click on one of its child images still yields the Icon.
			Icon icon = (Icon) event.getTarget();
			if (!icon.isLocked()) {
				// Stored before call so the chosen id is already readable through
				// getSelectedIconId when the signal is handled.
				selectedIconId = icon.getId();
			
				call(ON_LEVEL_SELECTED);
				JailBreak.media.playSound("button.mp3");
			}
		}
	};
	
	private int worldId;
	private int selectedIconId;
	
	public LevelList(int worldId) {
		this.worldId = worldId;
	}
	
	@Override
	protected void create() {
		this.addBackground(JailBreak.createImage("bgs/levellist_bg"),true,false);
		
		Label title = Util.createLabel("World " + worldId, JailBreak.font48, new Color(0xebb230ff));
		centerActorX(title);
		title.setY(getHeight() - title.getHeight());
		addChild(title);
		
		// create 3x3 boxes
		cont = new Group();
		addChild(cont);
		
		// Ids run 1 to 9, row by row from the top-left, and are compared against levelProgress
		// below.
		int id = 1;
		int spaceX = 35;
		int spaceY = 10;
		Array<Icon> icons = new Array<Icon>();
		int worldProgress = JailBreak.data.getWorldProgress();
		int levelProgress = JailBreak.data.getLevelProgress();
		
		for (int j = 0; j < 3; j++){
			for (int i = 0; i < 3; i++) {
				Icon icon = new Icon(worldId, id);
				icon.setX(i * (icon.getWidth() + spaceX));
				// Rows are laid out downward from y = 0, so every icon's y is negative; with a
				// 100-pixel icon and spaceY 10, the rows would sit at -100, -210 and -320.
				icon.setY(-j * (icon.getHeight() + spaceY) - icon.getHeight());
				icons.add(icon);
				addIcon(icon);
				
				if (i == 2) {
					cont.setWidth(icon.getRight());	
				}
				
				if (j == 2) {
					// Taken from the bottom row, this gives the grid's full height, which is 320
					// in that example.
					cont.setHeight(-icon.getY());
				}
				
				// Every level of an earlier world is open. In the current world, levels below
				// levelProgress open, and the level equal to it gets the blinking highlight, which
				// also makes it clickable. Later worlds stay locked.
				if (worldId < worldProgress) {
					icon.unlock();
				}
				
				if (worldId == worldProgress) {
					if (id < levelProgress) {
						icon.unlock();
					}else if (id == levelProgress) {
						icon.hilite();
					}
				}
				
				id++;
			}
		
		}
		
		// Shifts every icon up by the grid height so the icons fill 0 to that height inside cont,
		// the box centerActorXY centers; in the example the rows move to 220, 110 and 0.
		for (Icon icon : icons) {
			icon.moveBy(0, cont.getHeight());
		}
		
		centerActorXY(cont);
		cont.moveBy(0, -40);
		
		// top stars count
		int totalStars = JailBreak.data.getTotalStars();
		Label starLabel = Util.createLabel(""+ totalStars, JailBreak.font48, new Color(0xf3ea33ff));
		addChild(starLabel);
		starLabel.setPosition(getWidth() - starLabel.getWidth() - 12, getHeight() - starLabel.getHeight() - 5);
		
		Image img = JailBreak.createImage("out/all_stars_count");
		addChild(img);
		img.setPosition(starLabel.getX() - img.getWidth() - 20 , starLabel.getY() + 6);
		
		NButton backBtn = new NButton(JailBreak.getRegion("out/back_btn"));
		addOverlayChild(backBtn);
		backBtn.setY(getHeight() - backBtn.getHeight() - 6);
		
		backBtn.addListener(new ClickListener() {
			public void clicked (InputEvent event,float x, float y) { 
				call(BACK);
				JailBreak.media.playSound("button.mp3");
			}
		});
	}
	
	public boolean keyDown (int keycode) {
		// Escape and the device Back key act like the back button, and returning true consumes the
		// key; other keys fall through to StageGame.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			call(BACK);
			JailBreak.media.playSound("button.mp3");
			return true;
		}else {
			return super.keyDown(keycode);
		}
	}
	
	private void addIcon(Icon icon) {
		cont.addActor(icon);
		icon.addListener(iconListener);
	}
	
	public int getWorldId() {
		return worldId;
	}
	
	public int getSelectedIconId() {
		return selectedIconId;
	}
	
	/**
	 * A level tile made of a background image under a window frame and sized to the frame; it
	 * starts locked and becomes clickable only through unlock or hilite.
	 */
	private static class Icon extends Group {
		private Image hilite;
		private boolean locked = true;
		private int id;
		private int worldId;
		private boolean alphaUp;
		private Image bg;
		private Image window;
		
		public Icon (int worldId,int id) {
			this.id = id;
			this.worldId = worldId;
				
			bg = JailBreak.createImage("out/window_bg");
			bg.setSize(100, 110);
			bg.setPosition(2,2);
			addActor(bg);
			
			window = JailBreak.createImage("out/window");
			addActor(window);
			setSize(window.getWidth(),window.getHeight());
			
			addCaptureListener(new EventListener() {
				public boolean handle (Event event) {
					// buat target selalu menjadi root
					// agar tidak mantul-mantul ketika di-klik
					event.setTarget(Icon.this);
					return true;
				}
			});
		}
		
		public boolean isLocked() {
			return locked;
		}
		
		public void unlock() {
			locked = false;
			
			// Picks one of three broken-window regions with suffix 0, 1 or 2, because
			// Math.random() stays below 1.
			int regId = (int) (Math.random() * 3);
			window.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/window_broken" + regId)));
			
			// show stars
			int stars = JailBreak.data.getStars(worldId, id);
			Group cont = new Group();
			
			for (int i = 0; i < 3; i++) {
				Image star;
				if (i < stars) {
					star = JailBreak.createImage("out/window_star_on");
				}else {
					star = JailBreak.createImage("out/window_star_off");
				}
				
				cont.addActor(star);
				star.setX(i * 25);
				cont.setWidth(star.getRight());
			}
			
			addActor(cont);
			cont.setX((getWidth() - cont.getWidth())/2);
			cont.setY(50);
			}
		
		public void hilite() {
			locked = false; //bisa diklik
			hilite = JailBreak.createImage("out/level_hilite");
			// Inserted right after bg so the highlight draws above the background but under the
			// window frame.
			addActorAfter(bg, hilite);
			hilite.setPosition(3,3);
		}
		
		
		@Override
		public void act(float delta) {
			super.act(delta);
			
			// Pulses the highlight alpha between 0.4 and 1 at one unit per second, fading down
			// first because alphaUp starts false; a full cycle takes about 1.2 seconds.
			if (hilite != null){
				float a = hilite.getColor().a;
				if (alphaUp){
					a += delta;
					if (a > 1) {
						a = 1;
						alphaUp = false;
					}
				}else{
					a -= delta;
					if (a < 0.4f) {
						a = 0.4f;
						alphaUp = true;
					}
				}
				hilite.setColor(1, 1, 1, a);
			}
		}
		
		public int getId() {
			return id;
		}
	}
}
