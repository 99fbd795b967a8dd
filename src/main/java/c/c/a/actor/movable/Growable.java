package c.c.a.actor.movable;

/**
 * Rotation in radians: setRotation sets it, rotateBy adds to it.
 */
public interface Growable {
    void setRotation(float radians);

    void rotateBy(float radians);
}
