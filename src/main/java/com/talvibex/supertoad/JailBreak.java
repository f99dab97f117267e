/*
 * Runs the game's screen flow. create queues the texture atlas, sounds and music into an
 * AssetManager and sets a Preload screen; render then advances the loader each frame until
 * everything is loaded, builds the atlas, fonts and Media, and opens the intro. From there each
 * screen gets a callback that disposes it and opens the next, along the chain intro, map, level
 * list, level and back. Shared state sits in static fields (atlas, fonts, media, data, callback)
 * so other classes reach it through JailBreak, and the host platform is reached only through
 * integer codes and tracking calls on the Callback given to the constructor.
 */
package com.talvibex.supertoad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.boontaran.games.GdxGame;
import com.boontaran.games.Media;
import com.boontaran.games.StageGame;

public class JailBreak extends GdxGame {

    private static final boolean PROFILE_GL = false;
    private static final boolean LOG_FPS = false;

    private static final String TAG = "JailBreak";

    /**
     * Built by createFonts once loading finishes, so these are null before then; font48 is
     * generated at size 52 with a 4 pixel border.
     */
    public static BitmapFont font15;
    public static BitmapFont font28;
    public static BitmapFont font48;

    /**
     * True while assets are still loading; render clears it once the AssetManager is done and from
     * then on only updates media.
     */
    private boolean loadAssets = true;

    /**
     * Null until loading completes, so createImage, getRegion and getRegions must not be called
     * before the intro opens.
     */
    public static TextureAtlas atlas;

    public static Media media;
    public static Data data;

    private AssetManager assetManager;
    private FPSLogger fps = new FPSLogger();

    /**
     * Static so the static trackScreen and trackEvent can reach it; each constructed instance
     * replaces it.
     */
    private static Callback callback;

    /**
     * Codes passed to callback.sendMessage; the host decides what each one does.
     */
    public static final int READY = 0;
    public static final int LOAD_ADS = 1;
    public static final int SHOW_ADS = 2;
    public static final int EXIT = 3 ;
    public static final int LOAD_VIDEO = 4 ;

    private Intro intro;
    private Map map;
    private LevelList levelList;

    private Level level;

    /**
     * Recorded by showLevel and read later by the level callback for retry, next and back, and by
     * saveResult.
     */
    private int lastLevelId;
    private int lastWorldId;

    public JailBreak(Callback callback) {
        super(800, 480);
        this.callback = callback;
    }

    public static Image createImage(String name) {
        return new Image(getRegion(name));
    }

    public static TextureAtlas.AtlasRegion getRegion(String name) {
        return atlas.findRegion(name);
    }

    public static Array<TextureAtlas.AtlasRegion> getRegions(String name) {
        return atlas.findRegions(name);
    }

    @Override
    public void create() {
        Gdx.input.setCatchBackKey(true);


        // Created before loading starts, ahead of any screen that reads progress or stars.
        data = new Data();

        Gdx.app.log(TAG, "LibGDX version = 1.9.3");
        Gdx.app.log(TAG, "Platformer Lib = 2.0.2");

        assetManager = new AssetManager();
        // These calls only queue assets; none can be fetched until assetManager.update() in render
        // returns true.
        assetManager.load("images/pack.atlas", TextureAtlas.class);

        assetManager.load("sounds/die1.mp3", Sound.class);
        assetManager.load("sounds/die2.mp3", Sound.class);
        assetManager.load("sounds/die3.mp3", Sound.class);
        assetManager.load("sounds/die4.mp3", Sound.class);
        assetManager.load("sounds/die5.mp3", Sound.class);

        assetManager.load("sounds/evil1.mp3", Sound.class);
        assetManager.load("sounds/evil2.mp3", Sound.class);
        assetManager.load("sounds/evil3.mp3", Sound.class);
        assetManager.load("sounds/evil4.mp3", Sound.class);
        assetManager.load("sounds/evil5.mp3", Sound.class);

        assetManager.load("sounds/jump1.mp3", Sound.class);
        assetManager.load("sounds/jump2.mp3", Sound.class);
        assetManager.load("sounds/jump3.mp3", Sound.class);
        assetManager.load("sounds/jump4.mp3", Sound.class);
        assetManager.load("sounds/jump5.mp3", Sound.class);

        assetManager.load("sounds/hit1.mp3", Sound.class);

        assetManager.load("sounds/door_open.mp3", Sound.class);
        assetManager.load("sounds/button.mp3", Sound.class);

        assetManager.load("sounds/thud.mp3", Sound.class);
        assetManager.load("sounds/dog1.mp3", Sound.class);
        assetManager.load("sounds/dog2.mp3", Sound.class);
        assetManager.load("sounds/dog3.mp3", Sound.class);
        assetManager.load("sounds/dog4.mp3", Sound.class);

        assetManager.load("sounds/star1.mp3", Sound.class);
        assetManager.load("sounds/star2.mp3", Sound.class);
        assetManager.load("sounds/star3.mp3", Sound.class);

        assetManager.load("sounds/key.mp3", Sound.class);
        assetManager.load("sounds/spring.mp3", Sound.class);

        assetManager.load("sounds/slip1.mp3", Sound.class);
        assetManager.load("sounds/slip2.mp3", Sound.class);

        assetManager.load("musics/music1.ogg", Music.class);
        assetManager.load("musics/music2.ogg", Music.class);
        assetManager.load("musics/level.ogg", Music.class);

        // READY goes out right after queueing, so the host can prepare ads before LOAD_ADS follows
        // at the end of loading.
        setScreen(new Preload());
        callback.sendMessage(READY);
    }

    public static void trackScreen(String screen) {
        callback.trackScreen(screen);
    }

    public static void trackEvent(String event) {
        callback.trackEvent(event);
    }

    private void onAssetsCompleted() {
        // Sent only once all assets are loaded, so ad loading does not compete with the preload.
        callback.sendMessage(LOAD_ADS);
        showIntro();
    }

    private void exitApp() {
        callback.sendMessage(EXIT);
    }

    private void showIntro() {
        intro = new Intro();
        setScreen(intro);

        // ON_PLAY disposes the intro and opens the map; BACK asks the host to exit through the
        // EXIT code.
        intro.setCallback(new StageGame.Callback() {
            @Override
            public void call(int code, int id) {
                if (code == Intro.ON_PLAY) {
                    hideIntro();
                    showMap();
                } else if (code == Intro.BACK) {
                    exitApp();
                }
            }
        });

        media.playMusic("music1.ogg");
        trackScreen("intro");
    }

    private void showMap() {
        map = new Map();
        setScreen(map);

        // The selected id is read before hideMap disposes and nulls the map.
        map.setCallback(new StageGame.Callback() {
            @Override
            public void call(int code, int id) {
                if (code == Map.ON_ICON_SELECTED) {
                    int worldId = map.getSelectedId();
                    hideMap();
                    showLevelList(worldId);
                } else if (code == Map.BACK) {
                    hideMap();
                    showIntro();
                }
            }
        });

        // music1 keeps playing here while music2, which the level list starts, is faded out.
        media.playMusic("music1.ogg");
        media.stopMusicFadeout("music2.ogg", 1);

        trackScreen("map");
    }

    private void hideMap() {
        map.dispose();
        map = null;
    }

    /**
     * worldId is final so the callback can reuse it for the BACK path and to build the level.
     */
    private void showLevelList(final int worldId) {
        levelList = new LevelList(worldId);
        setScreen(levelList);
        levelList.setCallback(new StageGame.Callback() {
            @Override
            public void call(int code, int id) {
                if (code == LevelList.ON_LEVEL_SELECTED) {
                    int levelId = levelList.getSelectedIconId();
                    hideLevelList();
                    showLevel(worldId, levelId);
                } else if (code == LevelList.BACK) {
                    hideLevelList();
                    showMap();
                }
            }
        });

        // Crossfades from the map's music1 to music2 for the level list.
        media.stopMusicFadeout("music1.ogg" , 1);
        media.playMusicFadeIn("music2.ogg", true, 1, 1);

        trackScreen("level_list");
    }

    private void hideLevelList() {
        levelList.dispose();
        levelList = null;
        // Fades music2 out on every exit from the list, whether toward a level or back to the map.
        media.stopMusicFadeout("music2.ogg", 1);
    }

    private void hideIntro() {
        intro.dispose();
        intro = null;
    }

    private void showLevel(final int worldId , final int levelId) {
        Level.Config config;

        // Id -1 selects a test level built from a local config.xml; its worldId is left at the
        // Config default.
        if (levelId == -1) {
            config = createTest();
            config.id = -1;
        } else {
            config = new Level.Config();
            config.id = levelId;
            config.worldId = worldId;
            // The ids are concatenated as text, so world 2, level 3 loads "level23.tmx".
            config.tmxFile = "level" + worldId + levelId + ".tmx";
        }

        // World 4 forces dark mode; otherwise only the test config can set it, and a dark config
        // is run as a LevelDark.
        if (worldId == 4)
            config.dark = true;

        if (config.dark) {
            level = new LevelDark(config);
        } else
            level = new Level(config);

        setScreen(level);

        // BACK_TO_LIST and QUIT go back to the list with an interstitial, QUIT_WITHOUT_ADS without
        // one. Any code that changes screen disposes the level first.
        level.setCallback(new StageGame.Callback() {
            @Override
            public void call(int code, int id) {
                if (code == Level.RETRY) {
                    // lastWorldId and lastLevelId hold this level's ids here, because showLevel
                    // sets them before any callback can fire.
                    hideLevel();
                    callback.sendMessage(SHOW_ADS);
                    showLevel(lastWorldId , lastLevelId);
                    trackEvent("jail_" + worldId +"-"  +levelId + "_retry");
                } else if (code == Level.BACK_TO_LIST) {
                    hideLevel();
                    callback.sendMessage(SHOW_ADS);
                    showLevelList(lastWorldId);
                } else if (code == Level.NEXT_LEVEL) {
                    // Computed from lastLevelId before hideLevel; once the next id would reach 10
                    // the player returns to the map instead.
                    int nextLevelId = lastLevelId + 1;
                    hideLevel();
                    callback.sendMessage(SHOW_ADS);
                    if (nextLevelId < 10) {
                        showLevel(lastWorldId ,nextLevelId);
                    } else {
                        showMap();
                    }
                } else if (code == Level.SUCCESS) {
                    // SUCCESS does not change screen; it only stores the result and records the
                    // event.
                    saveResult(level.getResult());
                    trackEvent("jail_" + worldId +"-"  +levelId + "_success");
                } else if (code == Level.FAILED) {
                    trackEvent("jail_" + worldId +"-"  +levelId + "_failed");
                } else if (code == Level.VIDEO) {
                    callback.sendMessage(LOAD_VIDEO);
                } else if (code == Level.QUIT) {
                    hideLevel();
                    callback.sendMessage(SHOW_ADS);
                    showLevelList(lastWorldId);
                } else if (code == Level.QUIT_WITHOUT_ADS) {
                    hideLevel();
                    showLevelList(lastWorldId);
                }
            }
        });

        // Saved after the callback is installed; the callback only reads them later, when the
        // level sends a code.
        lastLevelId = levelId;
        lastWorldId = worldId;

        media.stopMusicFadeout("music2.ogg", 1);

        trackScreen("jail_" + worldId +"-"  +levelId);
    }

    /**
     * Stars are always stored, but progress only moves when the result belongs to the world
     * currently in progress. Example: finishing level 4 of progress world 2 sets level progress to
     * 5; finishing level 9 sets level progress to 1 with the flag true and world progress to 3.
     */
    private void saveResult(Level.Result result) {
        data.setStars(result.worldId , result.levelId, result.stars);
        if (result.worldId == data.getWorldProgress()) {
            if (result.levelId < 9)
              data.setLevelProgress(lastLevelId + 1, false);
            else {
                data.setLevelProgress(1, true);
                data.setWorldProgress(result.worldId +1);
            }
        }
    }

    // Test level config read from a local config.xml
    private Level.Config createTest() {
        Level.Config test =  new Level.Config();

        // Expects a root element with tmx and dark children; a missing file or child makes this
        // throw instead of returning a config.
        FileHandle lc = Gdx.files.local("config.xml");
        String xml = lc.readString();
        XmlReader xmlReader = new XmlReader();
        XmlReader.Element e = xmlReader.parse(xml);

        test.tmxFile = e.getChildByName("tmx").getText();

        String dark = e.getChildByName("dark").getText();
        // Only the exact text "true" turns on dark mode; any other value leaves the Config
        // default.
        if (dark.equals("true"))
            test.dark = true;
        return test;
    }



    private void hideLevel() {
        level.dispose();
        level = null;
    }

    @Override
    public void render() {
        // Draws the current screen first, so the Preload screen keeps showing while assets load.
        super.render();

        if (loadAssets) {
            // Each call loads a slice of the queue and returns true only once everything queued is
            // finished.
            if (assetManager.update()) {
                loadAssets = false;

                atlas = assetManager.get("images/pack.atlas", TextureAtlas.class);
                createFonts();

                media = new Media(assetManager, "sounds", "musics");
                onAssetsCompleted();
            }
        } else {
            // media exists only after loading, so it is updated only in this branch.
            media.update(Gdx.graphics.getDeltaTime());
        }
    }

    private void createFonts() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/CarterOne.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Mipmaps with MipMapLinearNearest keep the text smooth when drawn smaller than its
        // generated size.
        parameter.genMipMaps = true;
        parameter.minFilter = Texture.TextureFilter.MipMapLinearNearest;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.size = 15;
        parameter.borderWidth = 0f;
        parameter.borderColor = new Color(0x000000ff);

        font15 = generator.generateFont(parameter);

        // The same parameter object is reused, so the mipmap and filter settings carry over and
        // only the size and border change.
        parameter.size = 28;
        parameter.borderWidth = 0f;
        parameter.borderColor = new Color(0x000000ff);

        font28 = generator.generateFont(parameter);

        generator.dispose();

        // A second generator from the same font file produces the large bordered font after the
        // first one is disposed.
        FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("fonts/CarterOne.ttf"));


        parameter.size = 52;
        parameter.borderWidth = 4f;
        parameter.borderColor = new Color(0x000000ff);

        font48 = generator2.generateFont(parameter);
        generator2.dispose();
    }

    /**
     * Called by the host when a rewarded video completes; it needs a level on screen, since
     * hideLevel leaves the field null.
     */
    public void skipCurrentLevel() {
        level.skip();
    }
}
