/*
 * Two stateless helpers: a StringBuilder started with a given text, and the speed that covers a
 * slide within a given time.
 */
package c.common.code.outline;

import app.util.Geometry;
import c.c.a.actor.movable.Positioned;

/**
 * Small helpers for messages and slide speeds.
 */
public class Outline {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Speed of a slide from (originX, the target's y) to (x, y) that is divided over the given time.
     */
    public static float moveDuration(Positioned target, float originX, float x, float y, float time) {
        // Distance over time: with the target at y 0, a slide from (0, 0) to (300, 400) over 0.5
        // gives 500 / 0.5 = 1000 units per second.
        return Geometry.distance(originX, target.getY(), x, y) / time;
    }
}
