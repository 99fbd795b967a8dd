package app.ui.tile;

import c.c.a.actor.movable.Movable;
import c.c.a.actor.movable.Positioned;
import game.zones.Zones;
import app.util.Geometry;

/**
 * Name, position and size calls go to the wrapped target. The other getters return values fixed at
 * construction.
 */
public class PositionedTile<T extends Positioned> implements Movable<T>
{
    public final T wrapped;

    public final float baseX;
    public final float anchorY;
    public final float topY;
    public final float distance;

    public PositionedTile(final T target, final float baseX, final float anchorY, final float topY)
    {
        wrapped = target;
        this.baseX = baseX;
        this.anchorY = anchorY;
        this.topY = topY;
        // Taken once, from (baseX, anchorY) to the target's position at that moment. For example,
        // (0, 0) to (3, 4) gives 5. getRight recomputes it from the current position, so the two
        // differ once the target moves.
        distance = getRight();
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
    public float getDuration()
    {
        return anchorY;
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
    public float getLeft()
    {
        return topY;
    }

    @Override
    public float getRight()
    {
        return Geometry.distance(baseX, anchorY, wrapped.getX(), wrapped.getY());
    }

    @Override
    public void translate(final float width, final float height)
    {
        wrapped.translate(width, height);
    }

    @Override
    public float getTop()
    {
        return distance;
    }

    @Override
    public float getBottom()
    {
        return baseX;
    }

    @Override
    public boolean matches(final String name)
    {
        return wrapped.getName().equals(name);
    }

    @Override
    public void setPosition(final float x, final float y)
    {
        wrapped.setPosition(x, y);
    }

    @Override
    public boolean canAccept(final Zones zones, final float distance)
    {
        // Placement is decided by the cards zone.
        return zones.cards.act(this, distance);
    }
}
