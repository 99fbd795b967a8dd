/*
 * Named wrapper around a Positioned target that can be moved, resized and switched on or off.
 */
package c.c.a.actor.movable;

public interface Container<T extends Positioned> {
    String getName();

    T getTarget();

    void moveTo(float x, float y);

    void setEnabled(boolean enabled);

    void resize(float width, float height);
}
