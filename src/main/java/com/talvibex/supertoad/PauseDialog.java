/*
 * Builds a pause panel of the given size with a stretched background, a title image and two
 * buttons side by side around the center. The buttons only fire a MessageEvent carrying CONTINUE
 * or QUIT, which bubbles to listeners on this group and its ancestors.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;
import com.boontaran.ui.NButton;

public class PauseDialog extends Group {
	public static int QUIT = 2;
	public static int CONTINUE = 1;
	
	public PauseDialog(float w,float h) {
		setSize(w,h);
		
		// The left and right borders stay unstretched at 250 pixels, and the top and bottom
		// borders are 1 pixel.
		NinePatch patch = new NinePatch(JailBreak.getRegion("out/level_complete_bg"),250,250,1,1);
		Image bg = new Image(patch);
		bg.setSize(w, h);
		addActor(bg);
		
		Image img = JailBreak.createImage("out/paused");
		addActor(img);
		img.setX((getWidth() - img.getWidth())/2);
		img.setY(getHeight() - img.getHeight() - 24);
	
		NButton continueBtn = new NButton(JailBreak.getRegion("out/next_btn"));
		addActor(continueBtn);
		continueBtn.setY(30);
		continueBtn.setX(getWidth()/2 + 10);
		
		continueBtn.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y){
				fire(new MessageEvent(CONTINUE));
			}
		});
		
		NButton quit = new NButton(JailBreak.getRegion("out/list_btn"));
		addActor(quit);
		quit.setX(getWidth()/2  - quit.getWidth() - 10);
		quit.setY(30);
		
		quit.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				fire(new MessageEvent(QUIT));
			}
		});
	}
}
