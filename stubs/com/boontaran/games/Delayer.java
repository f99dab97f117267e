// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran.games;

import com.badlogic.gdx.utils.Array;

/**
 * Fires each listener once, after its delay of update time has passed.
 */
public class Delayer {

	public interface Listener {
		void onDelay();
	}

	private static class Item {
		float time;
		Listener listener;
	}

	private final Array<Item> items = new Array<Item>();
	private final Array<Item> due = new Array<Item>();

	/** The owner is not used. */
	public Delayer(Object owner) {
	}

	public void addDelay(float seconds, Listener listener) {
		Item item = new Item();
		item.time = seconds;
		item.listener = listener;
		items.add(item);
	}

	public void update(float delta) {
		for (int i = items.size - 1; i >= 0; i--) {
			Item item = items.get(i);
			item.time -= delta;
			if (item.time <= 0) {
				due.insert(0, item);
				items.removeIndex(i);
			}
		}
		// Delays added while firing wait for the next update.
		while (due.size > 0) {
			due.removeIndex(0).listener.onDelay();
		}
	}
}
