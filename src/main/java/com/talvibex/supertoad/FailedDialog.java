/*
 * Builds the level-failed panel: a nine-patch background, a failed title, and retry and list
 * buttons. These buttons fire MessageEvents carrying RETRY or QUIT for a parent listener. An
 * optional centred video button above them fires VIDEO.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;
import com.boontaran.ui.NButton;

public class FailedDialog extends Group{

	public static int RETRY = 1;
	public static int QUIT = 2;
	public static int VIDEO = 3;
	
	public FailedDialog(float w, float h, boolean useVideoBtn)
	{
		setSize(w, h);
		
		// The 250-unit left and right borders keep their width, so only the middle stretches
		// across w.
		NinePatch bg = new NinePatch(JailBreak.getRegion("out/level_complete_bg"), 250, 250, 1, 1);
		Image img = new Image(bg);
		img.setSize(w, h);
		addActor(img);

		final float padding = 24;



		img = JailBreak.createImage("out/failed");
		addActor(img);
		img.setX((getWidth()-img.getWidth())/2);
		img.setY(getHeight()-img.getHeight()-padding);

		final NButton retryBtn = new NButton(JailBreak.getRegion("out/retry_btn"));
		addActor(retryBtn);
		// Retry sits 20 units right of centre and the list button 20 units left of it, leaving a
		// 40-unit gap.
		retryBtn.setY(padding+6);
		retryBtn.setX(getWidth()/2+20);

		retryBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fire(new MessageEvent(RETRY));
			}
		});


		NButton quitBtn = new NButton(JailBreak.getRegion("out/list_btn"));
		addActor(quitBtn);
		quitBtn.setX(getWidth()/2-quitBtn.getWidth()-20);
		quitBtn.setY(padding+6);

		quitBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fire(new MessageEvent(QUIT));
			}
		});


		if (useVideoBtn)
		{
			final NButton videoBtn = new NButton(JailBreak.getRegion("out/video_btn"));
			addActor(videoBtn);
			videoBtn.setX((getWidth()-videoBtn.getWidth())/2);
			// Placed 20 units above the retry button's top, so retryBtn must be positioned first.
			videoBtn.setY(retryBtn.getTop()+20);

			videoBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					fire(new MessageEvent(VIDEO));
					// Hiding the button after one press means VIDEO fires once per dialog.
					videoBtn.setVisible(false);
				}
			});
		}

	}
}
