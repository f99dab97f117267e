// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * An actor playing frames at a set rate. Its size is the frame size; it is drawn with its colour,
 * position, origin, scale and rotation. A play that does not loop stops on its last frame.
 */
public class Clip extends Actor {
	private final Array<TextureRegion> frames = new Array<TextureRegion>();
	private int[] sequence = {0};
	private int position;
	private boolean loop;
	private boolean playing;
	private float fps = 15;
	private float time;

	/** Cuts the sheet into frameW x frameH frames, row by row. */
	public Clip(TextureRegion sheet, int frameW, int frameH) {
		for (TextureRegion[] row : sheet.split(frameW, frameH)) frames.addAll(row);
		setSize(frameW, frameH);
	}

	public Clip(Array<TextureAtlas.AtlasRegion> regions) {
		frames.addAll(regions);
		TextureAtlas.AtlasRegion first = regions.first();
		setSize(first.originalWidth, first.originalHeight);
	}

	public void setFPS(float fps) {
		this.fps = fps;
	}

	/** Plays those frame indices in order from the first. */
	public void playFrames(int[] frames, boolean loop) {
		sequence = frames;
		this.loop = loop;
		position = 0;
		time = 0;
		playing = frames.length > 1 || loop;
	}

	public void playAllFrames(boolean loop) {
		int[] all = new int[frames.size];
		for (int i = 0; i < all.length; i++) all[i] = i;
		playFrames(all, loop);
	}

	/** Shows one frame and stops. */
	public void singleFrame(int index) {
		sequence = new int[] {index};
		position = 0;
		playing = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!playing || fps <= 0) return;
		time += delta;
		float step = 1 / fps;
		while (time >= step) {
			time -= step;
			if (position + 1 < sequence.length) {
				position++;
			} else if (loop) {
				position = 0;
			} else {
				playing = false;
				break;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureRegion r = frames.get(sequence[position]);
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(r, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		batch.setColor(Color.WHITE);
	}
}
