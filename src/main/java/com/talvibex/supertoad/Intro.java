/*
 * Sets up the title screen: a background, a scaled jail window centred on screen, a title that
 * slides down from the top and a play button that slides up from below. Pressing play fades and
 * disables the button and slides the title back up. After 0.8 seconds it reports ON_PLAY through
 * call. Escape or Back reports BACK. dispose also frees the window's texture.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.games.Delayer;
import com.boontaran.games.StageGame;
import com.boontaran.ui.NButton;

public class Intro extends StageGame {

	public static final int ON_PLAY = 1;
	public static final int BACK = 2;

	private IntroJailWindow jailWindow;

	@Override
	protected void create() {

		Image bg = JailBreak.createImage("bgs/intro_bg");
		addBackground(bg, true, true);

		jailWindow = new IntroJailWindow();
		jailWindow.setScale(0.4f);
		// setScale leaves the reported size unchanged, so the size is scaled to match before
		// centring reads it.
		jailWindow.setSize(jailWindow.getWidth()*0.4f, jailWindow.getHeight()*0.4f);
		addChild(jailWindow);

		centerActorXY(jailWindow);

		final Image title = JailBreak.createImage("out/title");
		addChild(title);
		centerActorX(title);
		// Starts just above the top edge; the 115-unit move brings it into view.
		title.setY(getHeight());

		title.addAction(Actions.moveBy(0,-115,0.5f, Interpolation.fade));

		final NButton playBtn =new NButton(JailBreak.getRegion("out/play_btn"));
		addChild( playBtn );
		centerActorX(playBtn);
		playBtn.setY(-playBtn.getHeight());

		playBtn.addAction(Actions.moveBy(0,100,0.5f, Interpolation.fade));

		playBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				playBtn.addAction(Actions.alpha(0,0.7f));
				// Disabling touch stops further clicks from queueing a second ON_PLAY.
				playBtn.setTouchable(Touchable.disabled);

				title.addAction(Actions.moveBy(0,120,.5f,Interpolation.fade));

				delayCall(.8f, new Delayer.Listener(){
					@Override
					public void onDelay() {
						call(ON_PLAY);
					}
				});
				JailBreak.media.playSound("button.mp3");
			}
		});


	}

	@Override
	public void dispose() {
		super.dispose();
		jailWindow.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)
		{

			call(BACK);
			return true;
		}
		else  return super.keyDown(keycode);
	}
}
