/*
 * Plays a Level in darkness, with a flickering circle of light around the player, who carries a
 * lantern. After the normal stage is drawn, drawStage builds a darkness mask in the framebuffer's
 * alpha channel, cuts the light out of it and draws the dark image through that mask over the
 * camera view.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LevelDark extends Level {
	private Image dark;
	private Image light;
	private Image alpha;
	/**
	 * Seconds left until the light next changes size.
	 */
	private float lightTime;
	
	public LevelDark(Config config){
		super(config);
	}
	
	protected void create(){
		super.create();
		
		NinePatch patch = new NinePatch(JailBreak.getRegion("dark"), 1, 1, 1, 1);
		dark = new Image(patch);
		dark.setSize(getWidth(),getHeight());
		
		NinePatch patch2 = new NinePatch(JailBreak.getRegion("dark"), 1, 1, 1, 1);
		alpha = new Image(patch2);
		alpha.setSize(getWidth(),getHeight());
		
		light = JailBreak.createImage("light");
		light.setSize(500,500);

	}
	
	protected void createPlayer(Rectangle rect){
		super.createPlayer(rect);
		player.setBringLantern();
	}
	
	protected void update(float delta){
		super.update(delta);
		
		// flicker the lantern light
		lightTime-=delta;
		if(lightTime < 0 ){
			lightTime = (float)(Math.random() * 0.1f);
			// Diameter from 270 to 330 px, held for under 0.1 s.
			float d = (float)(300 + 60*Math.random()-30);
			light.setSize(d,d);
		}
	}
	
	protected void drawStage(){
		super.drawStage();
		
		Batch batch = stage.getBatch();
		
		batch.begin();
		
		// write the darkness mask into the alpha channel, then cut the light out of it
		Gdx.gl.glColorMask(false, false, false, true);
		alpha.setPosition(camController.getLeft(),camController.getBottom());
		// Only alpha is written here, so the mask does not change the visible colours.
		alpha.draw(batch,1f);
		
		// Each pixel of the light lowers the mask's alpha by the light's alpha, opening a hole
		// around the player.
		batch.setBlendFunction(GL20.GL_ZERO, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		// Skipped while loading, before the player exists.
		if(state != 0){
			light.setX(getPlayer().getX() - light.getWidth()/2);
			light.setY(getPlayer().getY() - light.getHeight()/2);
			light.draw(batch,1f);
			// Flushed so the light is drawn while colour writes are still masked.
			batch.flush();
		}
		
		Gdx.gl.glColorMask(true, true, true, true);
		// Dark is drawn in proportion to the mask's alpha, so the scene shows through where the
		// light cut it away.
		batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
		
		dark.setPosition(camController.getLeft(),camController.getBottom());
		dark.draw(batch,1f);
		
		batch.end();
		
		// Restores standard blending and colour writes for the next frame.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glColorMask(true, true, true, true);
	}
}
