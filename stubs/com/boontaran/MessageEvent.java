// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * A scene2d event carrying an int message. It bubbles up from the actor that fires it.
 */
public class MessageEvent extends Event {
	private final int message;

	public MessageEvent(int message) {
		this.message = message;
		setBubbles(true);
	}

	public int getMessage() {
		return message;
	}
}
