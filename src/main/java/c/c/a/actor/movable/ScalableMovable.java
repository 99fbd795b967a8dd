package c.c.a.actor.movable;

/**
 * A Movable whose target turns to getTargetRotation at getRotationSpeed.
 */
public interface ScalableMovable<T extends Positioned & Growable> extends Movable<T>, Growable {
    float getRotationSpeed();

    float getTargetRotation();
}
