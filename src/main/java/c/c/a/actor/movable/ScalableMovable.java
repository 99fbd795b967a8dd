package c.c.a.actor.movable;

/**
 * A Movable whose target can grow, bounded vertically by getMinY and getMaxY.
 */
public interface ScalableMovable<T extends Positioned & Growable> extends Movable<T>, Growable {
    float getMaxY();

    float getMinY();
}
