package c.c.a.actor.movable;

/**
 * Height and width are adjusted independently of each other.
 */
public interface Growable {
    void setHeight(float height);

    void setWidth(float width);
}
