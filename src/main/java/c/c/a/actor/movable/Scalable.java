package c.c.a.actor.movable;

/**
 * setScale and setRotation set absolute values rather than adding to current ones.
 */
public interface Scalable {
    float getScale();

    void setRotation(float rotation);

    void setScale(float scale);
}
