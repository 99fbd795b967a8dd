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
        float height = m.getTop();
        float stretch = m.getRight();
        float width = m.getLeft();
        // The step grows with the remaining distance. With getLeft 10, getRight 50 and getTop 100,
        // this gives 0.2*10 + 0.5*10*1.3 = 8.5 per second.
        float acceleration = 0.2f * width + (stretch / m.getTop() * width) * 1.3f;
        float speed = acceleration * delta;

        // A zero getTop ends the turn at once, so the division above never drives setSize.
        if (stretch <= speed || height == 0) {
            m.setPosition(m.getBottom(), m.getDuration());
            m.setHeight(m.getMinY());
            turned = true;
        }

        else {
            float squeeze = m.getMaxY();
            // getMaxY is eased with the same 0.2 and 1.3 formula as the step.
            squeeze = squeeze * 0.2f + (stretch / height * squeeze) * 1.3f;
            Vector2 point = Geometry.offset(
                    m.getX(), m.getY(), m.getBottom(), m.getDuration());

            point = Geometry.resize(point, speed);
            m.translate(point.x, point.y);
            m.setWidth(squeeze * delta);
            turned = false;
        }

        return turned;
    }
}
