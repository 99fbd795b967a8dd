package c.c.a.actor.movable;

/**
 * A Movable that can also scale, adding drag, speed and weight values.
 */
public interface MovableScalable<T extends Positioned & Scalable> extends Movable<T>, Scalable {
    float getDrag();

    float getSpeed();

    float getWeight();
}
