package c.c.a.actor.movable;

/**
 * translate moves by x and y; setPosition sets x and y together.
 */
public interface Positioned {
    float getHeight();

    String getName();

    float getWidth();

    float getX();

    float getY();

    boolean matches(String name);

    void setPosition(float x, float y);

    void translate(float x, float y);
}
