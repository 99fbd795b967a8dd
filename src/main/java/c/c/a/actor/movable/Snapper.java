package c.c.a.actor.movable;

/**
 * Returns whether snap succeeded for the given movable and greyout value.
 */
public interface Snapper<T extends Movable> {

    boolean snap(T movable, float greyout);
}
