package c.c.a.actor.movable;

/**
 * scaleTo and rotateTo set absolute values rather than adding to current ones.
 */
public interface Scalable {
    float getScale();

    void rotateTo(float rotation);

    void scaleTo(float scale);
}
