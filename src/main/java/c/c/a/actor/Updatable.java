/*
 * Object that advances by a time step passed to update as delta.
 */
package c.c.a.actor;

public interface Updatable {
    void update(float delta);
}
