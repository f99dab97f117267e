/*
 * A hazard sized at construction: a spike wider than it is tall attacks vertically, otherwise
 * horizontally. touchPlayer pushes the player outside the spike on the touched side and kills it,
 * passing a direction hint.
 */
package com.talvibex.supertoad;

import com.boontaran.games.platformerLib.Entity;

public class Spike extends Entity {

	private boolean attackVertically = false;
	
	public Spike(float w,float h) {
		
		setSize(w, h);
		
		// For example, 100x20 attacks vertically, while a 20x20 square attacks horizontally.
		if (w > h) attackVertically = true;
	}

	public boolean isAttackVertically() {
		return attackVertically;
	}
	
	public void touchPlayer(Player player) {
		if (attackVertically) {
			// Centres are compared: a player above is placed on top and flung up at 1, and one
			// below is placed under it and pushed down at -0.3.
			if (player.getY() > this.getY()) {
				player.setY(getTop() + player.getHeight() / 2);
				player.attackedBy(this, 0, 1);
			} else {
				player.setY(getBottom() - player.getHeight() / 2);
				player.attackedBy(this, 0, -0.3f);
				
			}
		} else {
			if (player.getX() < this.getX()) {
				player.setX(getLeft() - player.getWidth() / 2);
				player.attackedBy(this, -0.3f, 0);
			} else {
				player.setX(getRight() + player.getWidth() / 2);
				player.attackedBy(this, 0.3f, 0);
			}
		}
	}
}
