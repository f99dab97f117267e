// Replaces the outside library com.boontaran (written from its callers): tile layers as an actor.
package com.boontaran.games.tiled;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.IntArray;

/**
 * Draws the visible tiles of the chosen tile layers (map layer indices, in the order added) as
 * seen through the camera, inside the stage's draw with the batch it is drawn with.
 */
public class TileLayer extends Actor {
	private final OrthographicCamera camera;
	private final TiledMap map;
	private final IntArray layerIds = new IntArray();
	private OrthogonalTiledMapRenderer renderer;

	public TileLayer(OrthographicCamera camera, TiledMap map, int layerId, Batch batch) {
		this.camera = camera;
		this.map = map;
		layerIds.add(layerId);
		if (batch != null)
			renderer = new OrthogonalTiledMapRenderer(map, batch);
	}

	public void addLayerId(int layerId) {
		layerIds.add(layerId);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (renderer == null || renderer.getBatch() != batch)
			renderer = new OrthogonalTiledMapRenderer(map, batch);
		float old = batch.getPackedColor();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		AnimatedTiledMapTile.updateAnimationBaseTime();
		renderer.setView(camera);
		for (int i = 0; i < layerIds.size; i++) {
			MapLayer layer = map.getLayers().get(layerIds.get(i));
			if (layer instanceof TiledMapTileLayer && layer.isVisible())
				renderer.renderTileLayer((TiledMapTileLayer) layer);
		}
		batch.setPackedColor(old);
	}
}
