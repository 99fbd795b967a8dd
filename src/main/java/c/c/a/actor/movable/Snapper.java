package c.c.a.actor.movable;

/**
 * Moves the movable on by delta seconds; returns whether it arrived.
 */
public interface Snapper<T extends Movable> {

    boolean act(T movable, float delta);
}
