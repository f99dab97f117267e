/*
 * Loads the bundled map tiled/level11.tmx with mipmapped textures and adds it to the stage. Each
 * run of consecutive tile layers is grouped into one TileLayerCell, and any non-tile layer ends
 * the current run.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.boontaran.games.StageGame;
import com.boontaran.games.tiled.cell.TileLayerCell;

public class Test extends StageGame {

	@Override
	protected void create() {
		
		loadTMX();
	}
	
	
	private void loadTMX() {
		TiledMap map = getTiledMap("level11.tmx");
		MapProperties prop = map.getProperties();

		int mapWidth = prop.get("width", Integer.class);
		int mapHeight = prop.get("height", Integer.class);
		int tilePixelWidth = prop.get("tilewidth", Integer.class);
		int tilePixelHeight = prop.get("tileheight", Integer.class);

		TileLayerCell tileLayer = null;
		int layerId=0;

		// layerId counts every layer, including skipped ones. For tile, tile, object, tile, the
		// first cell gets ids 0 and 1 and a new cell gets id 3.
		for (MapLayer layer : map.getLayers()) {
			if (layer instanceof TiledMapTileLayer) {
				if (tileLayer == null) {
					tileLayer = new TileLayerCell(map, camera, layerId, 256, 256);
					addChild(tileLayer);
				} else {
					tileLayer.addLayerId(layerId);
				}
			} else {
				tileLayer = null;
			}
			layerId++;
		}
	}

	protected TiledMap getTiledMap(String fileName) {

		String path = "tiled/" + fileName;

		TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();

		// Mipmaps let the MipMapLinearNearest minifying filter sample smaller copies when the map
		// is drawn scaled down.
		params.generateMipMaps = true;
		params.textureMinFilter = Texture.TextureFilter.MipMapLinearNearest;
		params.textureMagFilter = Texture.TextureFilter.Linear;

		return new TmxMapLoader().load(path, params);
	}
}
