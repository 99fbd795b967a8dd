/*
 * Adds each frame's delta to elapsed and reports done once the total reaches duration.
 */
package command;

import c.c.a.actor.filter.Matcher;

/**
 * Waits a given period and completes
 *
 */

public class TimedCommand implements Matcher {

    public final float duration;

    public float elapsed;

    public TimedCommand(float duration) {
        this.duration = duration;
        this.elapsed = 0;
    }

    @Override // Matcher
    public boolean matches(Object delta) {

        boolean completed;

        // With duration 1, elapsed 0.9 and delta 0.2, the sum 1.1 is not below 1, so this returns
        // true and elapsed is clamped to 1.
        if(this.elapsed + (float) delta < this.duration) {
            completed = false;
            this.elapsed += (float) delta;
        }

        else {
            completed = true;
            this.elapsed = this.duration;
        }

        return completed;
    }
}
