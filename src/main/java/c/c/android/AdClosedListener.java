/*
 * Extends l and, when b is called, loads a new ad through the launcher reached via the stored load
 * callback.
 */
package c.c.android;

import c.d.b.a.a.l;

import com.ginrummy.game.AndroidLauncher;

public class AdClosedListener extends l {
    public final AndroidLauncher.LoadCallback listener;

    public AdClosedListener(AndroidLauncher.LoadCallback callback) {
        this.listener = callback;
    }

    @Override
    public void b() {
        this.listener.launcher.loadAd();
    }
}
