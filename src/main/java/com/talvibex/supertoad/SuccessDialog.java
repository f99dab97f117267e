/*
 * Builds the level-complete panel: a background, a title, three grey stars and a hidden row of
 * buttons. Delayer callbacks, advanced only by act, light the stars one by one at 1, 1.5 and 2
 * seconds according to result.stars. At 2 seconds the buttons are shown and BUTTON_SHOWED is
 * fired, and at 2.5 seconds an "improved" badge appears if the result says so. Button clicks fire
 * MessageEvents with REPLAY, BACK_TO_LIST or NEXT_LEVEL for listeners up the actor tree.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.MessageEvent;
import com.boontaran.games.Delayer;
import com.boontaran.ui.NButton;

public class SuccessDialog extends Group{

	public static final int REPLAY = 1;
	public static final int BACK_TO_LIST = 2;
	public static final int NEXT_LEVEL = 3;
	public static final int BUTTON_SHOWED = 4;

	private Image star1,star2,star3;
	
	private Delayer delayer = new Delayer(null);
	
	public SuccessDialog(final Level.Result result,float w,float h) {
		
		setSize(w, h);
		
		// add background
		NinePatch patch = new NinePatch(JailBreak.getRegion("out/level_complete_bg"), 250, 250, 1, 1);

		Image bg = new Image(patch);
		bg.setSize(w,h);
		addActor(bg);

		// add title
		Image title = JailBreak.createImage("out/cleared");

		addActor(title);
		title.setX((getWidth() - title.getWidth()) / 2);
		title.setY(getHeight() - title.getHeight() - 24);

		// add buttons
		final Group buttons = new Group();
		
		NButton listBtn = new NButton(JailBreak.getRegion("out/list_btn"));
		buttons.addActor(listBtn);
		// The buttons stay hidden until the 2 second callback, so none can be clicked while the
		// stars animate.
		buttons.setVisible(false);
		listBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fire(new MessageEvent(BACK_TO_LIST));
			}
		});

		NButton replayBtn = new NButton(JailBreak.getRegion("out/retry_btn"));
		buttons.addActor(replayBtn);
		// The buttons are laid out left to right with 10-unit gaps, so the group's width is the
		// last button's right edge.
		replayBtn.setX(listBtn.getRight() + 10);
		replayBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fire(new MessageEvent(REPLAY));
			}
		});
		
		NButton nextLevel = new NButton(JailBreak.getRegion("out/next_btn"));
		buttons.addActor(nextLevel);
		nextLevel.setX(replayBtn.getRight() + 10);
		nextLevel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fire(new MessageEvent(NEXT_LEVEL));
			}
		});

		buttons.setWidth(nextLevel.getRight());
		buttons.setHeight(nextLevel.getHeight());
		addActor(buttons);
		buttons.setX((getWidth()- buttons.getWidth())/2);
		buttons.setY(20);
		
		Group stars = new Group();
		
		star1 = JailBreak.createImage("out/result_star_off");
		stars.addActor(star1);
		
		star2 = JailBreak.createImage("out/result_star_off");
		stars.addActor(star2);
		star2.setX(star1.getRight()+7);

		star3 = JailBreak.createImage("out/result_star_off");
		stars.addActor(star3);
		star3.setX(star2.getRight()+7);
		
		stars.setWidth(star3.getRight());
		addActor(stars);
		
		stars.setX((getWidth() - stars.getWidth())/2);
		// The star row sits 80 units above the top of the buttons, which are 20 units from the
		// bottom.
		stars.setY(buttons.getTop() + 80);
		
		
		// add star's effects
		delayer.addDelay(1, new Delayer.Listener() {
			@Override
			public void onDelay() {
				// For example, with stars equal to 2 the first two light up and the third stays
				// off. The buttons still appear at 2 seconds whatever the count.
				if (result.stars >= 1) {
					star1.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/result_star_on")));
					JailBreak.media.playSound("star1.mp3");
				}
			}
		});
		delayer.addDelay(1.5f, new Delayer.Listener() {
			@Override
			public void onDelay() {
				if (result.stars >= 2) {
					star2.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/result_star_on")));
					JailBreak.media.playSound("star2.mp3");
				}
			}
		});
		delayer.addDelay(2, new Delayer.Listener() {
			@Override
			public void onDelay() {
				if (result.stars >= 3) {
					star3.setDrawable(new TextureRegionDrawable(JailBreak.getRegion("out/result_star_on")));
					JailBreak.media.playSound("star3.mp3");
				}
				buttons.setVisible(true);
				fire(new MessageEvent(BUTTON_SHOWED));
				
			}
		});
		
		// create improved
		final Group impGroup = new Group();
		
		Image improvedImg = JailBreak.createImage("out/improved");
		impGroup.addActor(improvedImg);
		// Centring the image on the group's origin makes the 30-degree rotation and the later
		// scaling pivot around the badge's middle.
		improvedImg.setX(-improvedImg.getWidth() / 2);
		improvedImg.setY(-improvedImg.getHeight() / 2);
		
		impGroup.setX(getWidth() / 2 - 100);
		impGroup.setY(230);
		impGroup.setRotation(30);
		
		if (result.isImproved) {
			// The badge is only added to the dialog when this delay fires.
			delayer.addDelay(2.5f, new Delayer.Listener() {
				@Override
				public void onDelay() {
					addActor(impGroup);
					
					// Fades in from transparent and shrinks from 1.5 to 1 at the same time over
					// half a second.
					impGroup.setColor(1, 1, 1, 0);
					impGroup.addAction(Actions.alpha(1, 0.5f));
					impGroup.setScale(1.5f);
					impGroup.addAction(Actions.scaleTo(1, 1, 0.5f));
				}
			});
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// The Delayer has no clock of its own; if act is not called, no star, button or badge ever
		// appears.
		delayer.update(delta);
	}
}
