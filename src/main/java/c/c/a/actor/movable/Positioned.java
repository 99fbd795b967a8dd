package c.c.a.actor.movable;

/**
 * setExtent sets width and height together; setPosition sets x and y together.
 */
public interface Positioned {
    float getHeight();

    String getId();

    float getWidth();

    float getX();

    float getY();

    boolean matchesName(String name);

    void setPosition(float x, float y);

    void setExtent(float width, float height);
}
