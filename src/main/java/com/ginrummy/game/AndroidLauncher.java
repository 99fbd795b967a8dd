/*
 * Android entry activity that starts MainGame with itself as the Launcher and holds the current
 * interstitial ad. loadAd asks for an ad; LoadCallback stores it on success or clears the field on
 * failure, and gives each loaded ad a close listener built on the same callback.
 */
package com.ginrummy.game;

import android.app.Activity;
import android.os.Bundle;

import app.platform.Launcher;
import c.c.android.AdClosedListener;
import c.cardgame.android.main.MainGame;
import c.d.b.a.a.InterstitialAd;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements Launcher {
    public InterstitialAd ad;
    public Activity adActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        // Passing this activity gives MainGame, and through it AssetStore.launcher, a handle to
        // the ad code.
        initialize(new MainGame(this), config);
        // Set after initialize and before the first load is requested.
        this.adActivity = this;
        loadAd();
    }

    /** Starts loading the next interstitial ad. */
    public void loadAd() {
        InterstitialAd.load(new LoadCallback(this));
    }

    /** Ready to show: ShowAdRunnable itself loads again, and tells by a toast, when no ad is held. */
    public boolean isInterstitialReady() {
        return this.adActivity != null;
    }

    public static class LoadCallback implements InterstitialAd.Callback {
        public final AndroidLauncher launcher;

        public LoadCallback(AndroidLauncher launcher) {
            this.launcher = launcher;
        }

        /** Keeps the ad and loads the next one once it closes. */
        @Override
        public void loaded(InterstitialAd loaded) {
            this.launcher.ad = loaded;
            // The close listener receives this callback, so it is tied to the same launcher.
            loaded.setCallback(new AdClosedListener(this));
        }

        @Override
        public void failed() {
            // A failed load leaves no ad held, rather than an old one.
            this.launcher.ad = null;
        }
    }
}
