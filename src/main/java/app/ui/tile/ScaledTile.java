package app.ui.tile;

import c.c.a.actor.movable.MovableScalable;
import c.c.a.actor.movable.Positioned;
import c.c.a.actor.movable.Scalable;
import game.zones.Zones;

/**
 * Adds a fade, and forwards the alpha calls to the wrapped target.
 */
public class ScaledTile<T extends Positioned & Scalable> extends PositionedTile<T> implements MovableScalable<T>
{
    public final float alphaChange;
    public final float targetAlpha;
    
    public final float fadeSpeed;
    
    public ScaledTile(final T target, 
                      final float targetAlpha,
                      final float fadeSpeed)
    {
        // The target's current position becomes targetX and targetY, so distance starts at 0. speed
        // is 0.
        super(target,
              target.getX(),
              target.getY(),
              0.0f);

        this.targetAlpha = targetAlpha;
        // Fixed from the target's alpha at construction. For example, targetAlpha 1 and alpha 0.25
        // give 0.75. Later setAlpha calls leave it unchanged.
        alphaChange = targetAlpha - target.getAlpha();
        
        this.fadeSpeed = fadeSpeed;
    }
    
    public ScaledTile(final T target, 
                      final float targetX,
                      final float targetY,
                      final float speed,
                      final float targetAlpha,
                      final float fadeSpeed)
    {
        super(target,
              targetX,
              targetY,
              speed);

        this.targetAlpha = targetAlpha;
        alphaChange = targetAlpha - target.getAlpha();

        this.fadeSpeed = fadeSpeed;
    }

    @Override
    public float getFadeSpeed()
    {
        return fadeSpeed;
    }

    @Override
    public float getTargetAlpha()
    {
        return targetAlpha;
    }

    @Override
    public float getAlphaChange()
    {
        return alphaChange;
    }

    @Override
    public float getAlpha()
    {
        return wrapped.getAlpha();
    }

    @Override
    public void setAlpha(final float alpha)
    {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void addAlpha(final float change)
    {
        wrapped.addAlpha(change);
    }

    @Override
    public boolean advance(final Zones zones, final float delta)
    {
        // Moves while fading.
        return zones.fading.act(this, delta);
    }
}
