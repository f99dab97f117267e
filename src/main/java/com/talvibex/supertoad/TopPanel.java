/*
 * A sized group that can show a title label. addTitle renders the text at 0.6 scale, centred
 * horizontally and 3 units above the bottom.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.Util;

public class TopPanel extends Group {

	public TopPanel(float w,float h) {
		
		setSize(w, h);
	}
	
	public void addTitle(String text) {
		Label title = Util.createLabel(text,JailBreak.font48,new Color(0xa82610ff));
		title.setFontScale(0.6f);
		// Packing after scaling makes the label's width match the scaled text, which the centring
		// below relies on.
		title.pack();
		addActor(title);
		title.setX((getWidth() - title.getWidth()) / 2);
		title.setY(3);
	}
}
