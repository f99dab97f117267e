/*
 * Runs one platformer stage: it turns a Tiled map into tile layers, static land and game entities,
 * then reacts to the player's collisions with them until the level is won or lost. create shows a
 * wait image and defers build by 0.1 s. build sets up the background, music, map, camera and top
 * panel, and 0.1 s later the tap listener moves state to PLAY. Taps, pausing, collisions and both
 * outcomes are gated on state, so nothing reacts before PLAY, and failure or completion each leave
 * PLAY once. Outcomes go to the owner through call with the public codes, and Result carries the
 * stars back.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.MessageListener;
import com.boontaran.games.Delayer;
import com.boontaran.games.Util;
import com.boontaran.games.platformerLib.Entity;
import com.boontaran.games.platformerLib.World;
import com.boontaran.games.tiled.TileLayer;

public class Level extends World {
	public static final int BACK_TO_LIST = 3;
	public static final int NEXT_LEVEL = 2;

	public static final int RETRY = 1;
	public static final int QUIT = 5;
	public static final int SUCCESS = 4;
	public static final int FAILED = 6;
	public static final int QUIT_WITHOUT_ADS = 8;
	public static final int VIDEO = 7;

	/**
	 * Values of the state field; they share numbers with the outcome codes above (PLAY equals
	 * RETRY) but are never passed to call, and levelFailed also stores FAILED here.
	 */
	private static final int PLAY = 1;
	private static final int COMPLETED = 3;
	private static final int PAUSE = 2;

	protected Player player;
	/**
	 * 0 means the level is still loading; LevelDark relies on this to skip drawing the light.
	 */
	protected int state = 0;

	private Key key;
	private Exit exit;
	private boolean hasKey = false;
	private Image readyImg;
	private Image pleaseWait;
	private TiledMap map;
	private TopPanel topPanel;
	private int levelWidth;
	private int levelHeight;
	private String levelMusic;
	/**
	 * Set only when the platform pauses a running world, so resume undoes that pause but leaves a
	 * pause the player chose in place.
	 */
	private boolean systemPaused;

	/**
	 * Scratch vector reused for the pendulum splat offset instead of allocating one per hit.
	 */
	private Vector2 tmpV = new Vector2();
	/**
	 * Pool of splat sprites shown where the player is hurt; each Plak is built with a reference to
	 * this pool.
	 */
	private Pool<Plak> poolPlak = new Pool<Plak>() {
		@Override
		protected Plak newObject() {
			return new Plak(this);
		}
	};

	public static class Config {
		public int worldId;
		public int id;
		public int totalStars;
		public String tmxFile;
		public boolean dark = false;
	}

	public static class Result {
		public int worldId;
		public int levelId;
		public int stars;
		public int time;
		public boolean isImproved = false;
	}

	private Config config;
	private int starCount = 0;

	private Result result;

	public Level(Config config) {
		this.config = config;
	}

	protected void create() {
		result = new Result();
		result.worldId = config.worldId;
		result.levelId = config.id;

		// Downward pull on entities for this level.
		gravity.y = -1500;

		pleaseWait = JailBreak.createImage("out/please_wait");
		addOverlayChild(pleaseWait);
		centerActorXY(pleaseWait);

		// build runs after a short delay, so the please-wait image is on screen while the map
		// loads.
		delayCall(0.1f, new Delayer.Listener() {
			public void onDelay() {
				build();
			}
		});
	}

	public Result getResult() {
		return result;
	}

	public void pause() {
		super.pause();
		// Checked after super.pause: only a world not already paused is marked as a system pause.
		if (isPaused() == false) {
			systemPaused = true;
		}
		pauseLevel(false);
	}

	public void resume() {
		super.resume();
		if (systemPaused) {
			resumeLevel();
			systemPaused = false;
		}
	}

	public boolean keyDown(int keycode) {
		boolean result = true;
		// P toggles pause without a dialog and is consumed here; Escape and Back open the pause
		// dialog and are still passed to super.keyDown.
		if (keycode == Keys.P) {
			if (isPaused()) {
				resumeLevel();
			} else {
				pauseLevel(false);
			}
		} else {
			if ((keycode == Keys.ESCAPE || keycode == Keys.BACK) && isPaused() == false)
				pauseLevel(true);
			result = super.keyDown(keycode);
		}

		return result;
	}

	private void pauseLevel(boolean withDialog) {
		// Pausing is ignored while loading, after failure and after completion.
		if (state == PLAY) {
			pauseWorld();
			if (withDialog) {
				final PauseDialog dialog = new PauseDialog(getWidth(),getHeight());
				addOverlayChild(dialog);
				dialog.addListener(new MessageListener() {
					@Override
					protected void receivedMessage(int message, Actor actor) {
						// QUIT leaves the dialog up and reports QUIT to the owner; CONTINUE
						// resumes and removes it.
						if (message == PauseDialog.QUIT) {
							call(Level.QUIT);
						} else if (message == PauseDialog.CONTINUE) {
							resumeLevel();
							removeOverlayChild(dialog);
						}
					}
				});
			}
		}
	}

	private void resumeLevel() {
		resumeWorld();
	}

	private void build() {
		final String bg = Settings.WORLD_BACKGROUNDS.get(config.worldId);
		// A world with no background entry falls back to the default image, and the same holds for
		// music below.
		addBackground(JailBreak.createImage(bg != null ? bg : Settings.BACKGROUND_DEFAULT), true, false);
		
		levelMusic = Settings.WORLD_MUSICS.get(config.worldId);
		if (levelMusic == null) {
			levelMusic = Settings.MUSIC_DEFAULT;
		}
		JailBreak.media.playMusic(levelMusic);
		
		// loadTMX must come first: it creates player through createPlayer and sets levelWidth and
		// levelHeight, which the camera calls below use.
		loadTMX();
		addEntity(player);

		camController.followObject(player);
		// Keeps the camera inside the map, e.g. a 3200 x 640 level clamps the view to that
		// rectangle.
		camController.setBoundary(new Rectangle(0, 0, levelWidth, levelHeight));
		camController.lookAt(player);

		topPanel = new TopPanel(getWidth(), 50);
		addOverlayChild(topPanel);
		topPanel.setY(getHeight() - topPanel.getHeight());

		topPanel.addTitle("Stage " + config.worldId + "-" + config.id);

		// Pre-creates two splats so the first hits need not allocate.
		Util.initPool(2, poolPlak);

		readyImg = JailBreak.createImage("out/ready");
		addOverlayChild(readyImg);

		centerActorXY(readyImg);
		
		removeOverlayChild(pleaseWait);

		// Until this listener is added, state stays 0, so taps and collisions are ignored.
		delayCall(0.1f, new Delayer.Listener() {
			public void onDelay() {
				addScreenListener();
			}
		});

		// The overlay root must accept touches for the tap listener to receive them.
		overlay.getRoot().setTouchable(Touchable.enabled);
	}

	private void addScreenListener() {
		overlay.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onScreenTap();
				return super.touchDown(event, x, y, pointer, button);
			};
		});
		state = PLAY;
	}

	private void onScreenTap() {
		if (isPaused() == false) {
			// The ready image goes on the first tap while the player stands still; later removals
			// of an already removed image do nothing visible.
			if (!player.isMoving())
				removeOverlayChild(readyImg);
			if (state == PLAY)
				player.trigger();
		}
	}

	private void loadTMX() {
		map = getTiledMap(config.tmxFile);

		MapProperties prop = map.getProperties();
		// Map size in tiles and tile size in pixels; e.g. 100 tiles of 32 px make levelWidth 3200.
		int mapWidth = prop.get("width", Integer.class);
		int mapHeight = prop.get("height", Integer.class);
		int tilePixelWidth = prop.get("tilewidth", Integer.class);
		int tilePixelHeight = prop.get("tileheight", Integer.class);

		levelWidth = mapWidth * tilePixelWidth;
		levelHeight = mapHeight * tilePixelHeight;

		// consecutive tile layers share one TileLayer actor
		int layerId = 0;
		TileLayer tileLayer = null;
		for (MapLayer layer : map.getLayers()) {
			if (layer instanceof TiledMapTileLayer) {
				if (tileLayer != null) {
					tileLayer.addLayerId(layerId);
				} else {
					tileLayer = new TileLayer(camera, map, layerId, batch);
					addChild(tileLayer);
				}
			} else {
				// An object layer ends the run, so the next tile layer gets a new actor.
				tileLayer = null;
				if (layer.getObjects().getCount() > 0) {
					for (MapObject object : layer.getObjects()) {
						createObject(object);
					}
				}
			}
			layerId++;
		}

		// A map holds either three stars or none; with none, completing the level awards three
		// (see levelCompleted).
		if (starCount != 3 && starCount != 0)
			throw new Error("Star should be 3");

		config.totalStars = starCount;
	}

	private void addPlak(float x,float y) {
		Plak plak = poolPlak.obtain();
		plak.setPosition(x,y);
		addChild(plak);
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * Overridden by LevelDark to give the player a lantern.
	 */
	protected void createPlayer(Rectangle rect) {
		player = new Player();
		// Centred across the rectangle, e.g. x = 100, width 64 gives 132; the bottom on the rectangle's bottom.
		player.setPosition(rect.x + rect.width / 2, rect.y + player.getHeight() / 2);
		addEntity(player);

		player.addListener(new MessageListener() {
			protected void receivedMessage(int message, Actor actor) {
				// Player death is the only route to levelFailed.
				if (message == Player.DIE) {
					levelFailed();
				}
			};
		});
	}

	/**
	 * Unnamed objects become invisible land boxes centred on their rectangle; named objects spawn
	 * entities, and unknown names are ignored. Entity positions are centres: ground objects such
	 * as spring, banana, exit and dog sit on the rectangle's bottom, e.g. y = 64 with height 40
	 * gives 84.
	 */
	private void createObject(MapObject object) {
		Rectangle rect = null;
		if (object instanceof RectangleMapObject) {
			rect = ((RectangleMapObject) object).getRectangle();
		}

		String name = object.getName();

		if (name == null) {
			Entity ent = new Entity();
			ent.setSize(rect.width, rect.height);
			ent.setX(rect.x + rect.width / 2);
			ent.setY(rect.y + rect.height / 2);
			addLand(ent,true);
		} else {
			if (name.equals("player")) {
				createPlayer(rect);
			} else if (name.equals("star")) {
				Star star = new Star();
				star.setPosition(rect.x + rect.width / 2, rect.y + rect.height / 2);
				addEntity(star);
				starCount++;
			} else if (name.equals("spring")) {
				Spring spring = new Spring();
				spring.setX(rect.x + rect.width / 2);
				spring.setY(rect.y + spring.getHeight() / 2);
				addEntity(spring);
			} else if (name.equals("pendulum")) {
				// The pendulum gets the rectangle's height and is placed at its top edge.
				Pendulum pendulum = new Pendulum(this,rect.height);
				addEntity(pendulum);
				pendulum.setX(rect.x + rect.width / 2);
				pendulum.setY(rect.y + rect.height);
			} else if (name.equals("banana")) {
				Banana banana = new Banana();
				banana.setX(rect.x + rect.width / 2);
				banana.setY(rect.y + banana.getHeight() / 2);
				addEntity(banana);
			} else if (name.equals("exit")) {
				exit = new Exit();
				exit.setX(rect.x + rect.width / 2);
				exit.setY(rect.y + exit.getHeight() / 2);
				exit.setNoLandCollision(true);
				exit.noGravity = true;
				addEntity(exit);
			} else if (name.equals("key")) {
				key = new Key();
				key.setPosition(rect.x + rect.width / 2, rect.y + rect.height / 2);
				addEntity(key);
			} else if (name.equals("spike")) {
				Spike spike = new Spike(rect.width, rect.height);
				spike.setX(rect.x + rect.width / 2);
				spike.setY(rect.y + rect.height / 2);
				spike.setNoLandCollision(true);
				spike.noGravity = true;
				addEntity(spike);
			} else if (name.equals("dog")) {
				Dog dog = new Dog(this);
				addEntity(dog);
				dog.setX(rect.x + rect.width / 2);
				dog.setY(rect.y + dog.getHeight() / 2);
			}
		}
	}

	protected TiledMap getTiledMap(String fileName) {
		String path = "tiled/" + fileName;

		TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();

		params.generateMipMaps = true;
		params.textureMinFilter = Texture.TextureFilter.MipMapLinearNearest;
		params.textureMagFilter = Texture.TextureFilter.Linear;

		return new TmxMapLoader().load(path, params);
	}

	@Override
	public void dispose() {
		// The map owns its tileset textures.
		map.dispose();
		super.dispose();
	}

	/**
	 * Collisions arrive in either order; only pairs involving the player matter.
	 */
	public void onCollide(Entity entA, Entity entB, float delta) {
		if (entA == player) {
			playerHit(entB);
		} else if (entB == player) {
			playerHit(entA);
		}
	}

	private void playerHit(Entity ent) {
		// Collisions after failure or completion, or before PLAY, have no effect.
		if (state != PLAY)
			return;

		if (ent == key) {
			removeEntity(key);
			hasKey = true;
			JailBreak.media.playSound("key.mp3");
		} else if (ent == exit) {
			if (hasKey) {
				levelCompleted();
				int i = (int) (Math.random() * 5) + 1;
				JailBreak.media.playSound("evil" + i + ".mp3");
				JailBreak.media.playSound("door_open.mp3");
			}
		} else if (ent instanceof Spike) {
			Spike spike = (Spike) ent;
			spike.touchPlayer(player);

			float plakY;
			float plakX;

			// place the splat on the spike edge nearest the player
			if (spike.isAttackVertically()) {
				if (player.getY() > spike.getY()) {
					plakY = spike.getTop();
				} else {
					plakY = spike.getBottom();
				}

				plakX = player.getX();
				if (plakX < spike.getLeft()) {
					plakX = spike.getLeft();
				} else if (plakX > spike.getRight()) {
					plakX = spike.getRight();
				}
			} else {
				if (player.getX() < spike.getX()) {
					plakX = spike.getLeft();
				} else {
					plakX = spike.getRight();
				}

				plakY = player.getY();
				if (plakY < spike.getBottom()) {
					plakY = spike.getBottom();
				} else if (plakY > spike.getTop()) {
					plakY = spike.getTop();
				}
			}

			addPlak(plakX,plakY);

		} else if (ent instanceof Star) {
			removeEntity(ent);
			result.stars++;
			JailBreak.media.playSound("star" + result.stars + ".mp3");
		} else if (ent instanceof Pendulum.Spike) {
			player.attackedBy(ent, 0, 0);

			// The splat sits 10 px from the player toward the spike; clamp with min and max of 10
			// fixes the length, e.g. offset (30, 40) becomes (6, 8).
			tmpV.set(ent.getX() - player.getX(), ent.getY() - player.getY());
			tmpV.clamp(10, 10);
			addPlak(player.getX() + tmpV.x,player.getY() + tmpV.y);
		} else if (ent instanceof Banana) {
			// Only when the player is falling or level; the banana flies up spinning at a random
			// speed in [-360, 360), and losing collision means it acts once.
			if (player.v.y <= 0) {
				ent.setVY(300);
				ent.setNoLandCollision(true);
				ent.setASpeed((float) (Math.random() * 720 - 360));
				ent.setNoCollision(true);
				player.slip();
			}
		} else if (ent instanceof Spring) {
			// Each spring launches the player only once.
			if (!((Spring) ent).used()) {
				((Spring) ent).grow();
				player.setVY(900);
			}
		} else if (ent instanceof Dog) {
			player.attackedBy(ent);
			// The dog turns to face the player before attacking.
			if (player.getX() < ent.getX()) {
				ent.setScaleX(1);
			}else
				ent.setScaleX(-1);
			((Dog)ent).attack();
		}
	}

	private void levelFailed() {
		if (state != PLAY)
			return;
		// Leaving PLAY blocks further hits, pausing and a second failure or completion.
		state = FAILED;
		camController.followObject(null);
		// FAILED is reported at once; the dialog follows one second later.
		call(FAILED);
		delayCall(1, new Delayer.Listener() {
			public void onDelay() {
				showFailedDialog();
			}
		});
		JailBreak.media.stopMusic(levelMusic);
	}

	private void showFailedDialog() {
		// The video button is offered only on the level the saved progress is currently at.
		boolean useVideoBtn = (config.worldId == JailBreak.data.getWorldProgress() && config.id == JailBreak.data.getLevelProgress());
		
		FailedDialog dialog = new FailedDialog(getWidth(),getHeight(),useVideoBtn);
		addOverlayChild(dialog);

		dialog.addListener(new MessageListener() {
			protected void receivedMessage(int message, Actor actor) {
				if (message == FailedDialog.RETRY) {
					call(Level.RETRY);
				} else if (message == FailedDialog.QUIT) {
					call(QUIT);
				} else if (message == FailedDialog.VIDEO) {
					call(VIDEO);
				}
			};
		});
		
		JailBreak.media.playMusic("music2.ogg");
	}

	private void levelCompleted() {
		if (state != PLAY)
			return;
		state = COMPLETED;

		pauseWorld();
		exit.openDoor();
		// Maps without stars always score three.
		if(config.totalStars == 0) result.stars = 3;
		delayCall(1, new Delayer.Listener() {
			public void onDelay() {
				showSuccessDialog();
			}
		});
		
		JailBreak.media.stopMusic(levelMusic);
	}

	private void showSuccessDialog() {
		int stars = JailBreak.data.getStars(config.worldId, config.id);
		// A negative saved count leaves isImproved false; otherwise e.g. saved 2 and now 3 marks
		// an improvement.
		if (stars > -1) {
			if(result.stars > stars)
				result.isImproved = true;
		}
		
		SuccessDialog dialog = new SuccessDialog(result,getWidth(),getHeight());
		addOverlayChild(dialog);

		dialog.addListener(new MessageListener() {
			protected void receivedMessage(int message, Actor actor) {
				if (message == SuccessDialog.REPLAY) {
					call(Level.RETRY);
				} else if (message == SuccessDialog.BACK_TO_LIST) {
					call(Level.BACK_TO_LIST);
				} else if (message == SuccessDialog.NEXT_LEVEL) {
					call(Level.NEXT_LEVEL);
				} else if (message == SuccessDialog.BUTTON_SHOWED) {
					JailBreak.media.playMusic("music2.ogg");
				}
			}
		});

		// SUCCESS is sent once the dialog is up.
		call(SUCCESS);
	}

	@Override
	protected void update(float delta) {
		if (state == PLAY) {
			// The A key acts like a screen tap, but only while playing.
			if (Gdx.input.isKeyJustPressed(Keys.A))
				onScreenTap();
		}
	}

	public void skip() {
		// A skipped level earns no stars; SUCCESS is sent, then QUIT_WITHOUT_ADS.
		result.stars = 0;
		call(SUCCESS);
		call(QUIT_WITHOUT_ADS);
	}
}
