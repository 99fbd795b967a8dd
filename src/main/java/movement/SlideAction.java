package movement;

import com.badlogic.gdx.math.Vector2;
import c.c.a.actor.movable.Movable;
import c.c.a.actor.movable.MovableScalable;
import c.c.a.actor.movable.Snapper;
import app.util.Geometry;

/**
 * Moves to the target while stepping the alpha
 *
 */

public class SlideAction implements Snapper {

    /**
     * Returns true once the move has finished and false while more frames are needed.
     */
    @Override // Snapper
    public boolean act(Movable movable, float delta) {

        MovableScalable motor = (MovableScalable) movable;
        float step;
        float speed = motor.getSpeed();
        float total = motor.getTotalDistance();

        // The total distance is a divisor below, so a zero value skips the slide and only steps
        // the alpha.
        if (total != 0) {
            float remaining = motor.getDistanceLeft();
            float acceleration = 0.2f * speed + (remaining / total * speed) * 1.3f;
            step = acceleration * delta;
            float progress = motor.getAlphaChange() * (step / total);

            // Snaps when this frame's step reaches the distance left, or when the alpha step is
            // larger than the remaining gap to the target alpha.
            if (remaining <= step ||
                    Math.abs(motor.getAlpha() - motor.getTargetAlpha()) < Math.abs(progress)) {
                motor.setPosition(motor.getTargetX(), motor.getTargetY());
            }

            else {
                Vector2 point = Geometry.offset(
                        motor.getX(), motor.getY(), motor.getTargetX(), motor.getTargetY());

                point = Geometry.resize(point, step);
                motor.translate(point.x, point.y);
                motor.addAlpha(progress);
                return false;
            }
        }

        else {
            step = motor.getFadeSpeed() * delta;

            // Empty branch: the remaining gap is smaller than one step, so control falls through
            // to the snap.
            if (Math.abs(motor.getAlpha() - motor.getTargetAlpha()) < Math.abs(step)) {}
            else {
                motor.addAlpha(step);
                return false;
            }
        }

        // Every finishing path ends here, so the alpha always lands exactly on the target alpha.
        motor.setAlpha(motor.getTargetAlpha());
        return true;
    }
}
