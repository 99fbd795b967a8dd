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

        float total = movable.getTotalDistance();
        float remaining = movable.getDistanceLeft();
        float speed = movable.getSpeed();
        // The same easing as the other actions: faster while much of the distance is left.
        float acceleration = 0.2f * speed + (remaining / total * speed) * 1.3f;
        float increment = acceleration * delta;

        // Moves only while the distance left exceeds this frame's step. Otherwise it snaps to the
        // target, so the last frame never overshoots.
        if (!(remaining <= increment) && total != 0) {
            Vector2 point = Geometry.offset(movable.getX(), movable.getY(), movable.getTargetX(), movable.getTargetY());
            point = Geometry.resize(point, increment);
            movable.translate(point.x, point.y);
            return false;
        }

        else {
            movable.setPosition(movable.getTargetX(), movable.getTargetY());
        }

        return true;
    }
}
