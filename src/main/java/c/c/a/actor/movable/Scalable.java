package c.c.a.actor.movable;

/**
 * setAlpha sets an absolute value; addAlpha adds to the current one.
 */
public interface Scalable {
    float getAlpha();

    void addAlpha(float change);

    void setAlpha(float alpha);
}
