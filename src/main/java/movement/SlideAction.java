package movement;

import com.badlogic.gdx.math.Vector2;
import c.c.a.actor.movable.Movable;
import c.c.a.actor.movable.MovableScalable;
import c.c.a.actor.movable.Snapper;
import app.util.Geometry;

/**
 * Moves to the target while stepping the rotation
 *
 */

public class SlideAction implements Snapper {

    /**
     * Returns true once the move has finished and false while more frames are needed.
     */
    @Override // Snapper
    public boolean act(Movable movable, float delta) {

        MovableScalable motor = (MovableScalable) movable;
        float speed;
        float x = motor.getLeft();
        float width = motor.getTop();

        // getTop is a divisor below, so a zero value skips the slide and only steps the rotation.
        if (width != 0) {
            float y = motor.getRight();
            float acceleration = 0.2f * x + (y / width * x) * 1.3f;
            speed = acceleration * delta;
            float progress = motor.getSpeed() * (speed / width);

            // Snaps when this frame's step reaches getRight, or when the rotation step is larger
            // than the remaining getScale to getWeight gap.
            if (y <= speed ||
                    Math.abs(motor.getScale() - motor.getWeight()) < Math.abs(progress)) {
                motor.setPosition(motor.getBottom(), motor.getDuration());
            }

            else {
                Vector2 point = Geometry.offset(
                        motor.getX(), motor.getY(), motor.getBottom(), motor.getDuration());

                point = Geometry.resize(point, speed);
                motor.translate(point.x, point.y);
                motor.setRotation(progress);
                return false;
            }
        }

        else {
            speed = motor.getDrag() * delta;

            // Empty branch: the remaining gap is smaller than one step, so control falls through
            // to the snap.
            if (Math.abs(motor.getScale() - motor.getWeight()) < Math.abs(speed)) {}
            else {
                motor.setRotation(speed);
                return false;
            }
        }

        // Every finishing path ends here, so the scale always lands exactly on getWeight.
        motor.setScale(motor.getWeight());
        return true;
    }
}
