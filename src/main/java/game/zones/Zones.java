/*
 * Bundles three Snapper instances, each typed to a different movable interface, into final fields
 * that the constructor sets once.
 */
package game.zones;

import c.c.a.actor.movable.MovableScalable;
import c.c.a.actor.movable.Movable;
import c.c.a.actor.movable.ScalableMovable;
import c.c.a.actor.movable.Snapper;

/**
 * Holds the snappers controlling each zone layer
 */
public class Zones {
    public final Snapper<Movable> straight;
    public final Snapper<ScalableMovable> turning;
    public final Snapper<MovableScalable> fading;

    /**
     * Stores each argument as given, without null checks or copying.
     */
    public Zones(Snapper<Movable> straight, Snapper<ScalableMovable> turning, Snapper<MovableScalable> fading) {
        this.straight = straight;
        this.turning = turning;
        this.fading = fading;
    }
}
