package c.c.a.actor.movable;

/**
 * Returns whether act succeeded for the given movable and greyout value.
 */
public interface Snapper<T extends Movable> {

    boolean act(T movable, float greyout);
}
