package c.c.a.actor.movable;

import game.zones.Zones;

/**
 * Positioned item exposing its edges, a duration and a target of type T.
 */
public interface Movable<T extends Positioned> extends Positioned {
    boolean canAccept(Zones zones, float value);

    float getBottom();

    float getDuration();

    float getLeft();

    float getRight();

    float getTop();

    T getTarget();
}
