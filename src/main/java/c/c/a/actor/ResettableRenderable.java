/*
 * Updatable, renderable object that can also be reset before it is reused.
 */
package c.c.a.actor;

public interface ResettableRenderable extends Updatable, Renderable {
    void reset();
}
