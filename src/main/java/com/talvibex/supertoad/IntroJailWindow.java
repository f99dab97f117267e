/*
 * Builds the intro window from its image drawn over a solid-colour texture made from a 64 by 64
 * pixmap, inset 3 units on each side. The owner must call dispose to free that texture.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class IntroJailWindow extends Group {
	private Texture texture;

	public IntroJailWindow()
	{
		Image window = JailBreak.createImage("out/intro_jail_window");
		setSize(window.getWidth(), window.getHeight());

		Pixmap pix = new Pixmap(64,64, Pixmap.Format.RGBA8888);
		pix.setColor(0x06090BFF);
		pix.fillRectangle(0, 0, 64, 64);
		texture  = new Texture(pix);
		pix.dispose();

		Image img = new Image(texture);
		img.setSize(getWidth()-6,getHeight()-6);
		img.setPosition(3,3);
		addActor(img);


		addActor(window);
	}

	public void dispose()
	{
		texture.dispose();
	}
}
