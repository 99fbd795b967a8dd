package app.ui.tile;

import c.c.a.actor.movable.MovableScalable;
import c.c.a.actor.movable.Positioned;
import c.c.a.actor.movable.Scalable;
import game.zones.Zones;

/**
 * Adds scale and rotation, and forwards both to the wrapped target.
 */
public class ScaledTile<T extends Positioned & Scalable> extends PositionedTile<T> implements MovableScalable<T>
{
    public final float spacing;
    public final float baseWidth;
    
    public final float depth;
    
    public ScaledTile(final T target, 
                      final float baseWidth,
                      final float depth)
    {
        // The target's current position becomes baseX and anchorY, so distance starts at 0. topY
        // is 0.
        super(target,
              target.getX(),
              target.getY(),
              0.0f);

        this.baseWidth = baseWidth;
        // Fixed from the target's scale at construction. For example, baseWidth 1 and scale 0.25
        // give 0.75. Later setScale calls leave it unchanged.
        spacing = baseWidth - target.getScale();
        
        this.depth = depth;
    }
    
    public ScaledTile(final T target, 
                      final float baseX,
                      final float anchorY,
                      final float topY,
                      final float baseWidth,
                      final float depth)
    {
        super(target,
              baseX,
              anchorY,
              topY);

        this.baseWidth = baseWidth;
        spacing = baseWidth - target.getScale();

        this.depth = depth;
    }

    @Override
    public float getDrag()
    {
        return depth;
    }

    @Override
    public float getWeight()
    {
        return baseWidth;
    }

    @Override
    public float getSpeed()
    {
        return spacing;
    }

    @Override
    public float getScale()
    {
        return wrapped.getScale();
    }

    @Override
    public void setScale(final float scale)
    {
        wrapped.setScale(scale);
    }

    @Override
    public void setRotation(final float theta)
    {
        wrapped.setRotation(theta);
    }

    @Override
    public boolean canAccept(final Zones zones, final float distance)
    {
        // Uses the effects zone instead of the parent's cards zone.
        return zones.effects.act(this, distance);
    }
}
