/*
 * Thin wrappers over libGDX Vector2 for distances and direction vectors between points.
 */
package app.util;

import com.badlogic.gdx.math.Vector2;

/**
 * Distances and steps in world units.
 */
public class Geometry {

    public static float distance(float x1, float y1, float x2, float y2) {
        return Vector2.dst(x1, y1, x2, y2);
    }

    /**
     * The vector from (x, y) to (targetX, targetY).
     */
    public static Vector2 offset(float x, float y, float targetX, float targetY) {
        return new Vector2(targetX - x, targetY - y);
    }

    /**
     * Scales point in place to the given length.
     */
    public static Vector2 resize(Vector2 point, float length) {
        // Mutates and returns the same vector; a zero vector stays zero because it has no
        // direction.
        return point.setLength(length);
    }
}
