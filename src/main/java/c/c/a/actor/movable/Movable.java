package c.c.a.actor.movable;

import game.zones.Zones;

/**
 * Positioned item moving to a target point at a speed, with a target of type T.
 */
public interface Movable<T extends Positioned> extends Positioned {
    boolean advance(Zones zones, float delta);

    float getTargetX();

    float getTargetY();

    float getSpeed();

    float getDistanceLeft();

    float getTotalDistance();

    T getTarget();
}
