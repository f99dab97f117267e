// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Pool;

public class Util {

	/** Fills the pool with count new objects. */
	public static void initPool(int count, Pool<?> pool) {
		pool.fill(count);
	}

	/** A label sized to its text. */
	public static Label createLabel(String text, BitmapFont font, Color color) {
		return new Label(text, new Label.LabelStyle(font, color));
	}

	/** A read-only text area of w x h that wraps the text. */
	public static TextArea createTextArea(float w, float h, String text, BitmapFont font, Color color) {
		TextArea area = new TextArea(text, new TextField.TextFieldStyle(font, color, null, null, null));
		area.setDisabled(true);
		area.setTouchable(Touchable.disabled);
		area.setSize(w, h);
		return area;
	}
}
