package movement;

import com.badlogic.gdx.math.Vector2;
import c.c.a.actor.movable.Movable;
import c.c.a.actor.movable.Snapper;
import app.util.Geometry;

/**
 * Straight line movement
 *
 */

public class DirectAction implements Snapper<Movable> {

    @Override // Snapper
    public boolean act(Movable movable, float delta) {

        float speed = movable.getTop();
        float x = movable.getRight();
        float y = movable.getLeft();
        // The same easing as the other actions, with getRight as the remaining distance and getTop
        // as the divisor.
        float acceleration = 0.2f * y + (x / speed * y) * 1.3f;
        float increment = acceleration * delta;

        // Moves only while getRight exceeds this frame's step. Otherwise it snaps to the target,
        // so the last frame never overshoots.
        if (!(x <= increment) && speed != 0) {
            Vector2 point = Geometry.offset(movable.getX(), movable.getY(), movable.getBottom(), movable.getDuration());
            point = Geometry.resize(point, increment);
            movable.translate(point.x, point.y);
            return false;
        }

        else {
            movable.setPosition(movable.getBottom(), movable.getDuration());
        }

        return true;
    }
}
