/*
 * Shows the world map: five jail icons along a route image, the total star count and a back
 * button. create places each icon from a table of offsets and star minimums. It then opens,
 * highlights, darkens or marks icons as under construction, using the saved world progress and
 * total stars. Clicking an open icon records its id and signals ON_ICON_SELECTED, while clicking a
 * locked icon that has a star balloon shows that balloon for two seconds. BACK comes from the back
 * button or the Escape and Back keys.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;
import com.boontaran.ui.NButton;

public class Map extends StageGame {
	
	public static final int BACK = 1;
	public static final int ON_ICON_SELECTED = 2;
	
	private int selectedId;
	private ClickListener iconListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			// The cast works because each Icon's capture listener makes the Icon the event target.
			// A locked icon without a balloon ignores the click.
			Icon icon = (Icon) event.getTarget();
			if (icon.isLocked()) {
				if (icon.isNeedStars()) {
					icon.showAlert();
				}
			}else {
				JailBreak.media.playSound("button.mp3");
				selectedId = icon.getId();
				call(ON_ICON_SELECTED);
			}
		}
	};
	
	@Override
	protected void create() {
		addBackground(JailBreak.createImage("bgs/map_bg"),true,false);
		
		Image route = JailBreak.createImage("out/map_route");
		addChild(route);
		
		centerActorX(route);
		route.setY(75);
		
		// a,b menunjukkan posisi icon,
		// c menunjukkan minimal stars untuk entry this jail
		int[] jails = { -49,-44,0, 136,29,20, 276,-44,40, 427,29,60, 551,-44,80};
		int progress = JailBreak.data.getWorldProgress();
		int totalStars = JailBreak.data.getTotalStars();
		int id = 1;
		// Steps through the table three values at a time, giving five icons with ids 1 to 5; the
		// offsets are then shifted by the route's position.
		for (int i = 0; i < jails.length; i += 3) {
			Icon icon = new Icon(id,jails[i+2]);
			icon.setPosition(jails[i], jails[i + 1]);
			icon.moveBy(route.getX(), route.getY());
			// Added before unlock and hilite, because showStarAlert reads getParent() and the
			// icon's position to place its balloon.
			addIcon(icon);
			// An icon within progress opens only if totalStars reaches its minimum; world 3 needs
			// 40, so with 35 stars it stays closed.
			if (icon.getId() <= progress) {
				icon.unlock(totalStars);
			}
			
			// For the current world, hilite either blinks the opened jail or, with too few stars,
			// adds the star badge and the hidden balloon.
			if (icon.getId() == progress) {
				icon.hilite(totalStars);
			}
			
			// Runs after unlock so setDark picks the opened or closed dark image from the final
			// lock state.
			if (icon.getId() == 4) {
				icon.setDark();
			}
			
			if (icon.getId() == 5){
				// With its listener removed, clicks on the fifth icon do nothing, whatever its
				// lock state.
				icon.removeListener(iconListener);
				icon.setUnderConstruction();
			}
			id++;
		}
		
		Label starLabel = Util.createLabel(""+totalStars, JailBreak.font48, new Color(0xf3ea33ff));
		addChild(starLabel);
		starLabel.setPosition(getWidth() - starLabel.getWidth() - 12, getHeight() - starLabel.getHeight() - 5);
		
		Image img = JailBreak.createImage("out/all_stars_count");
		addChild(img);
		img.setPosition(starLabel.getX() - img.getWidth() - 20, starLabel.getY() + 6);
		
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
		// Escape and the device Back key behave like the back button; other keys go on to
		// StageGame.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			call(BACK);
			JailBreak.media.playSound("button.mp3");
			return true;
		}else {
			return super.keyDown(keycode);
		}
	}
	
	public int getSelectedId() {
		return selectedId;
	}
	
	private void addIcon(Icon icon) {
		addChild(icon);
		icon.addListener(iconListener);
	}
	
	/**
	 * A jail marker whose image switches between closed, opened, dark and under-construction
	 * regions. It starts locked, and its balloon exists only after showStarAlert.
	 */
	private static class Icon extends Group {
		private Group starAlert;
		
		private Image img;
		private Image hilite;
		private boolean locked = true;
		private int id;
		private boolean alphaUp;
		private Group ballon;
		private int minStars;
		private float ballonTime;
		
		public Icon (int id,int minStars) {
			this.id = id;
			this.minStars = minStars;
			
			img = JailBreak.createImage("out/jail_closed");
			addActor(img);
			setSize(img.getWidth(),img.getHeight());
			
			addCaptureListener(new EventListener(){
				public boolean handle(Event event) {
					//buat target selalu menjadi root
					// agar tidak mantul-mantul ketika diklik
					event.setTarget(Icon.this);
					return true;
				}
			});
		}
		
		public int getId() {
			return id;
		}
		
		public void unlock(int totalStars) { 
			// Opens only when the star total meets minStars; otherwise the jail keeps its closed
			// image and stays locked, even if the world was reached.
			if (totalStars >= minStars) {
				locked = false;
				img.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/jail_opened")));
			}
		}
		
		public void forceUnlock() {
			locked = false;
			img.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/jail_opened")));
		}
		
		public boolean isLocked() {
			return locked;
		}
		
		public boolean isNeedStars() {
			return ballon != null;
		}

		/**
		 * Requires that showStarAlert has run, otherwise ballon is null. Re-adding the balloon
		 * moves it to the end of the parent's children so it draws above the icons, and then it
		 * fades in over 0.6 seconds. act fades it out once the 2 seconds of ballonTime run out.
		 */
		public void showAlert() {
			ballonTime = 2;
			getParent().addActor(ballon);
			
			ballon.addAction(Actions.alpha(1, 0.6f));
		}
		
		public void hilite(int totalStars) {
			if (totalStars < minStars) {
				showStarAlert();
			}else {
				hilite = JailBreak.createImage("out/jail_hilite");
				addActor(hilite);
				hilite.setPosition(79.6f,12.5f);
			}
		}
		
		private void showStarAlert() {
			starAlert = new Group();
			Image img;
			img = JailBreak.createImage("out/jail_icon_star");
			starAlert.addActor(img);
			starAlert.setSize(img.getWidth(),img.getHeight());
			
			Label label = Util.createLabel(""+ minStars, JailBreak.font15,new Color(0x000000ff));
			starAlert.addActor(label);
			label.setX((starAlert.getWidth() - label.getWidth())/2);
			label.setY((starAlert.getHeight() - label.getHeight())/2 - 2);
			
			addActor(starAlert);
			
			
			ballon = new Group();
			// The left and right borders stay at 48 pixels and the top and bottom at 47,
			// unstretched, while the image grows to 285 by 136.
			NinePatch patch = new NinePatch(JailBreak.getRegion("out/map_icon_baloon"),48,48,47,47);
			Image img2 = new Image(patch);
			img2.setSize(285,136);
			ballon.addActor(img2);
			ballon.setSize(img2.getWidth(),img2.getHeight());
			// Placed in the parent's coordinates relative to the icon, so the icon must already
			// have its position and a parent.
			ballon.setPosition(getX() - 76, getY() + 70);
			getParent().addActor(ballon);
			
			TextArea tArea = Util.createTextArea(233,81, "NEED " + minStars + " STARS TO ENTER", JailBreak.font28,new Color(0x000000ff));
			ballon.addActor(tArea);
			tArea.setX((ballon.getWidth() - tArea.getWidth())/2);
			tArea.setY((ballon.getHeight() - tArea.getHeight())/2);
			// Starts fully transparent; only showAlert fades it in.
			ballon.setColor(1,1,1,0);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			
			// Blinks the highlight between alpha 0 and 1 at five units per second, so a full fade
			// out and back in takes about 0.4 seconds.
			if (hilite != null) {
				float a = hilite.getColor().a;
				if (alphaUp) {
					a += delta * 5;
					if (a > 1) {
						a = 1;
						alphaUp = false;
					}
				}else{
					a -= delta * 5;
					if (a < 0) {
						a = 0;
						alphaUp = true;
					}
				}
				hilite.setColor(1,1,1,a);
			}
			
			// Counts the balloon timer down. The fade-out starts once, on the frame the timer
			// crosses zero, because ballonTime then stays at or below zero.
			if (ballonTime > 0) {
				ballonTime -= delta;
				if (ballonTime <= 0) {
					ballon.addAction(Actions.alpha(0, 0.6f));
				}
			}
		}
		
		public void setDark() {
			if (locked) {
				img.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/jail_dark_closed")));
			}else {
				img.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/jail_dark_opened")));
			}
		}
		
		public void setUnderConstruction() {
			img.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/jail_uc")));
		}
	}
}
