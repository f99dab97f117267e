/*
 * Hosts the game on Android and carries out the platform work it asks for. The game talks back
 * only through the callback field: sendMessage posts each code to MyHandler, which handles ad,
 * video and exit requests on the activity's thread, while screen and event tracking go to the
 * analytics Tracker when one exists. READY builds an auto-loading interstitial plus a one-shot
 * startup ad, LOAD_ADS and SHOW_ADS load and show the interstitial, LOAD_VIDEO caches a rewarded
 * video behind a progress dialog, and EXIT ends the app. Lifecycle and back presses are also
 * forwarded to Chartboost.
 */
package com.talvibex.supertoad;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.talvibex.supertoad.android.ads.AdmobAds;
import com.talvibex.supertoad.android.ads.FullAds;
import com.talvibex.supertoad.android.ads.StartappAds;

public class JailBreakActivity extends AndroidApplication {

    private static final String TAG = "JailBreakActivity";

    private static final String CB_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CB_APP_SIG = "YOUR_CHARTBOOST_APP_SIGNATURE";
    private static final String TRACKING_ID = "";

    private static final String ADMOB_INTERSTITIALS = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String STARTAPP_ID = "YOUR_STARTAPP_ID";

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread's Looper.
     */
    private MyHandler handler = new MyHandler();
    private JailBreak game;
    private FullAds levelAds;
    private FullAds enterAds;

    private static GoogleAnalytics analytics;
    public static Tracker tracker;

    private ProgressDialog progressDialog;

    private com.talvibex.supertoad.Callback callback = new com.talvibex.supertoad.Callback() {

        @Override
        public void sendMessage(int message) {
            // Called from the game's render thread; the code travels as msg.what.
            handler.sendEmptyMessage(message);
        }

        @Override
        public void trackScreen(String screen) {
            Gdx.app.log(TAG, "trackScreen, name =" +screen);
            if (tracker != null) {
                tracker.setScreenName(screen);
                tracker.send(new HitBuilders.AppViewBuilder().build());
            }
        }

        @Override
        public void trackEvent(String event) {
            Gdx.app.log(TAG, "trackEvent, label=" + event);
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("game")
                        .setAction("game")
                        .setLabel(event)
                        .build());
        }
    };

    /**
     * Rewarded video flow: once cached, the dialog is dismissed and the video shown; on completion
     * the current level is skipped; on failure a toast appears unless a video is already visible.
     */
    private ChartboostDelegate cbDelegate = new ChartboostDelegate() {
        @Override
        public void didDisplayRewardedVideo(String location) {
            progressDialog.dismiss();
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            Gdx.app.log(TAG, "cb didCacheRewardedVideo");
            progressDialog.dismiss();
            Chartboost.showRewardedVideo("Game Over");
        }

        @Override
        public void didFailToLoadRewardedVideo
                (String location, CBError.CBImpressionError error) {
            Gdx.app.log(TAG, "cb didFailToLoadRewardedVideo " + error);
            progressDialog.dismiss();
            if (error != CBError.CBImpressionError.IMPRESSION_ALREADY_VISIBLE) {
                Toast.makeText(getApplicationContext(), "Sorry, the video is unavailable", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Gdx.app.log(TAG, "cb didCompleteRewardedVideo");
            game.skipCurrentLevel();
        }
    };
    private FullAds.Listener enterAdsListener = new FullAds.Listener() {
        @Override
        public void onClosed() {

        }

        @Override
        public void onCached() {
            // Shows the startup ad as soon as it is cached, then detaches and drops it so it
            // appears at most once.
            enterAds.show();
            enterAds.setListener(null);
            enterAds = null;
        }

        @Override
        public void onFailed() {

        }
    };

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.r = 8;
        cfg.g = 8;
        cfg.b = 8;
        cfg.a = 8;

        game = new JailBreak(callback);
        initialize(game, cfg);

        initTracker();

        Chartboost.startWithAppId(this, CB_APP_ID, CB_APP_SIG);

        Chartboost.setDelegate(cbDelegate);
        // With automatic caching off, a rewarded video only loads when cacheVideo requests it.
        Chartboost.setAutoCacheAds(false);

        Chartboost.onCreate(this);

    }

    private void initTracker() {
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(TRACKING_ID);
    }

    /**
     * The dialog stays up until one of the delegate callbacks dismisses it.
     */
    private void cacheVideo() {

        Chartboost.cacheRewardedVideo("Game Over");

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Wait while loading the video ...");

        progressDialog.show();
    }

    @Override

    public void onStart() {

        super.onStart();

        Chartboost.onStart(this);

    }

    @Override

    public void onResume() {

        super.onResume();

        Chartboost.onResume(this);


    }

    @Override

    public void onPause() {

        super.onPause();

        Chartboost.onPause(this);

    }

    @Override

    public void onStop() {

        super.onStop();

        Chartboost.onStop(this);

    }

    @Override

    public void onDestroy() {

        super.onDestroy();

        // levelAds is built on READY, which a quick exit can come before.
        if (levelAds != null) levelAds.onDestroy();

        Chartboost.onDestroy(this);

    }

    @Override

    public void onBackPressed() {

        // Chartboost consumes the back press while it is showing an ad; otherwise the default
        // handling runs.
        if (Chartboost.onBackPressed()) {

            return;


        }

        else

        {

            super.onBackPressed();


        }

    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
            // READY is sent before LOAD_ADS and both pass through this one queue in order, so
            // levelAds already exists when it is loaded or shown.
            if (code == JailBreak.READY) {

                levelAds = new AdmobAds(JailBreakActivity.this ,
                        ADMOB_INTERSTITIALS , "YOUR_TEST_DEVICE_ID");

                levelAds.setAutoLoad(true);

                enterAds = new StartappAds(JailBreakActivity.this , STARTAPP_ID);
                enterAds.setListener(enterAdsListener);
                enterAds.load();
            } else if (code == JailBreak.LOAD_ADS) {
                levelAds.load();
            } else if (code == JailBreak.SHOW_ADS) {
                Gdx.app.log(TAG, "showing ads");
                levelAds.show();
            } else if (code == JailBreak.LOAD_VIDEO) {
                Gdx.app.log(TAG, "load video");
                cacheVideo();
            } else if (code == JailBreak.EXIT) {
                Gdx.app.exit();
            }
        }
    }
}
