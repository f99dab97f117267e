/*
 * A floating key pickup: it ignores gravity and land collisions, uses a radius of 6, and draws the
 * key centred over a highlight whose alpha pulses.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;

public class Key extends Entity {

    private boolean alphaUp;
    private final Image hilite;

    public Key() {
        noGravity = true;
        setNoLandCollision(true);
        setRadius(6);

        hilite = JailBreak.createImage("star_hilite");
        addActor(hilite);

        hilite.setX(-hilite.getWidth() / 2);
        hilite.setY(-hilite.getHeight() / 2);

        Image img =JailBreak.createImage("key");
        addActor(img);
        img.setX(-img.getWidth() / 2);
        img.setY(-img.getHeight() / 2);
    }
    @Override
    public void update(float delta) {
        float a = hilite.getColor().a;

        // pulse the highlight alpha between 0 and 1
        if (alphaUp) {
            // Alpha moves by delta each frame and reverses at 0 and at 1, so a full pulse takes
            // two seconds; at 0.9 with delta 0.2 it clamps to 1 and starts falling.
            a  += delta ;
            if (a > 1) {
                a = 1;
                alphaUp = false;
            }
        } else {
            a -= delta ;
            if (a < 0) {
                a = 0;
                alphaUp = true;
            }
        }

        hilite.setColor(1,1,1,a);
    }
}
