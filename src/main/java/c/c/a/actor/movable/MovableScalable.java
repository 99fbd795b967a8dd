package c.c.a.actor.movable;

/**
 * A Movable that also fades, adding fade speed, alpha change and target alpha values.
 */
public interface MovableScalable<T extends Positioned & Scalable> extends Movable<T>, Scalable {
    float getFadeSpeed();

    float getAlphaChange();

    float getTargetAlpha();
}
