// Replaces the outside library com.boontaran (written from its callers): tile layers as an actor.
package com.boontaran.games.tiled.cell;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.boontaran.games.tiled.TileLayer;

/**
 * A TileLayer for screens without a batch of their own: it draws with the batch it is drawn
 * with. cellW and cellH (the size of a drawing cell) do not change what is drawn: only the
 * tiles in view are drawn each frame.
 */
public class TileLayerCell extends TileLayer {
	public TileLayerCell(TiledMap map, OrthographicCamera camera, int layerId, int cellW, int cellH) {
		super(camera, map, layerId, null);
	}
}
