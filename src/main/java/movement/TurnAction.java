package movement;

import com.badlogic.gdx.math.Vector2;
import c.c.a.actor.movable.Movable;
import c.c.a.actor.movable.ScalableMovable;
import c.c.a.actor.movable.Snapper;
import app.util.Geometry;

/**
 * Turn
 *
 */

public class TurnAction implements Snapper {

    @Override // Snapper
    public boolean act(Movable movable, float delta) {

        ScalableMovable m = (ScalableMovable) movable;
        boolean turned;
        float total = m.getTotalDistance();
        float remaining = m.getDistanceLeft();
        float speed = m.getSpeed();
        // The step grows with the remaining distance. With speed 10, 50 left of 100 in all, this
        // gives 0.2*10 + 0.5*10*1.3 = 8.5 per second.
        float acceleration = 0.2f * speed + (remaining / m.getTotalDistance() * speed) * 1.3f;
        float step = acceleration * delta;

        // A zero total distance ends the turn at once, so the division above never drives a move.
        if (remaining <= step || total == 0) {
            m.setPosition(m.getTargetX(), m.getTargetY());
            m.setRotation(m.getTargetRotation());
            turned = true;
        }

        else {
            float turn = m.getRotationSpeed();
            // The rotation speed is eased with the same 0.2 and 1.3 formula as the step.
            turn = turn * 0.2f + (remaining / total * turn) * 1.3f;
            Vector2 point = Geometry.offset(
                    m.getX(), m.getY(), m.getTargetX(), m.getTargetY());

            point = Geometry.resize(point, step);
            m.translate(point.x, point.y);
            m.rotateBy(turn * delta);
            turned = false;
        }

        return turned;
    }
}
