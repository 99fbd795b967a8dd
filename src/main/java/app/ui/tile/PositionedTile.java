/*
 * Wraps a positioned object together with a straight-line move toward a fixed target point at a
 * given speed. Position, size and naming calls pass through to the wrapped object, so moving the
 * tile moves the object. advance hands the tile to the zones' straight mover, which reads the
 * target, speed and distances through the getters, and returns that mover's result.
 */
package app.ui.tile;

import c.c.a.actor.movable.Movable;
import c.c.a.actor.movable.Positioned;
import game.zones.Zones;
import app.util.Geometry;

public class PositionedTile<T extends Positioned> implements Movable<T>
{
    public final T wrapped;

    public final float targetX;
    public final float targetY;
    public final float speed;
    public final float totalDistance;

    public PositionedTile(final T target, final float targetX, final float targetY, final float speed)
    {
        wrapped = target;
        this.targetX = targetX;
        this.targetY = targetY;
        this.speed = speed;
        // Taken once, from (targetX, targetY) to the target's position at that moment. For
        // example, (0, 0) to (3, 4) gives 5. getDistanceLeft recomputes it from the current
        // position, so the two differ once the target moves.
        totalDistance = getDistanceLeft();
    }

    @Override
    public String getName()
    {
        return wrapped.getName();
    }

    @Override
    public T getTarget()
    {
        return wrapped;
    }

    @Override
    public float getTargetY()
    {
        return targetY;
    }

    @Override
    public float getHeight()
    {
        return wrapped.getHeight();
    }

    @Override
    public float getWidth()
    {
        return wrapped.getWidth();
    }

    @Override
    public float getX()
    {
        return wrapped.getX();
    }

    @Override
    public float getY()
    {
        return wrapped.getY();
    }

    @Override
    public float getSpeed()
    {
        return speed;
    }

    @Override
    public float getDistanceLeft()
    {
        // Recomputed on each call from the wrapped object's current position, so it changes as the
        // object moves.
        return Geometry.distance(targetX, targetY, wrapped.getX(), wrapped.getY());
    }

    @Override
    public void translate(final float width, final float height)
    {
        // Moves the wrapped object, so later getDistanceLeft calls see the change while
        // totalDistance stays fixed.
        wrapped.translate(width, height);
    }

    @Override
    public float getTotalDistance()
    {
        return totalDistance;
    }

    @Override
    public float getTargetX()
    {
        return targetX;
    }

    @Override
    public boolean matches(final String name)
    {
        // Compares against the wrapped object's name, the same value that getName returns.
        return wrapped.getName().equals(name);
    }

    @Override
    public void setPosition(final float x, final float y)
    {
        wrapped.setPosition(x, y);
    }

    @Override
    public boolean advance(final Zones zones, final float delta)
    {
        // Moves in a straight line.
        return zones.straight.act(this, delta);
    }
}
