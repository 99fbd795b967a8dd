/*
 * Shows the launcher's ad if one is loaded. If not, it starts a load and checks once more. When
 * there is still no ad, a short toast reports the failure.
 */
package c.c.android;

import android.widget.Toast;

import com.ginrummy.game.AndroidLauncher;

public class ShowAdRunnable implements Runnable {
    public final AndroidLauncher launcher;

    public ShowAdRunnable(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    @Override
    public void run() {
        if (this.launcher.ad != null) {
            this.launcher.ad.b(this.launcher.adActivity);
            return;
        }
        this.launcher.loadAd();  // Restart ad loading
        // The ad is shown only if loadAd has set it by the time it returns; otherwise the toast
        // path runs.
        if (this.launcher.ad != null) {
            this.launcher.ad.b(this.launcher.adActivity);
            this.launcher.loadAd();  // Restart ad loading again
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.launcher, "Failed to show the ad", 0).show();
        }
    }
}
