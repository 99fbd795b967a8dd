// A plain stand-in for the ads SDK (the real one is not on this build): an interstitial ad that
// loads at once and, when shown, reports itself closed through its l callback at once.
package c.d.b.a.a;

import android.app.Activity;

public class InterstitialAd {
    /** Told when a load ends. */
    public interface Callback {
        void loaded(InterstitialAd ad);
        void failed();
    }

    /** Only a test sets this: loads fail while it is true. */
    public static boolean failLoads;

    private l callback;

    public static void load(Callback callback) {
        if (failLoads) {
            callback.failed();
        } else {
            callback.loaded(new InterstitialAd());
        }
    }

    public void setCallback(l callback) {
        this.callback = callback;
    }

    /** Shows the ad; the stand-in closes it at once. */
    public void b(Activity activity) {
        if (callback != null) {
            callback.b();
        }
    }
}
