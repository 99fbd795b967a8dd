package app.ui.tile;

import c.c.a.actor.movable.Growable;
import c.c.a.actor.movable.ScalableMovable;
import game.zones.Zones;
import game.card.CardView;
import app.util.type.ActionType;

/**
 * Extends the raw PositionedTile, so wrapped is only a Positioned and has to be cast for Growable
 * calls.
 */
public class RotatedTile extends PositionedTile implements ScalableMovable
{
    public final float pivotX;
    public final float pivotY;

    public final ActionType effect;

    /**
     * pivotX sits between anchorY and topY in the argument list. Only baseX, anchorY and topY
     * reach the parent.
     */
    public RotatedTile(final CardView target,
                       final float baseX,
                       final float anchorY,
                       final float pivotX,
                       final float topY,
                       final float pivotY,
                       final ActionType effect)
    {
        super(target,
              baseX,
              anchorY,
              topY);

        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.effect = effect;
    }

    @Override
    public float getMinY()
    {
        return pivotX;
    }

    @Override
    public float getMaxY()
    {
        return pivotY;
    }

    /**
     * The target must implement Growable, or the cast throws ClassCastException.
     */
    @Override
    public void setWidth(final float width)
    {
        ((Growable)wrapped).setWidth(width);
    }

    @Override
    public void setHeight(final float height)
    {
        ((Growable)wrapped).setHeight(height);
    }

    @Override
    public boolean canAccept(final Zones zones, final float distance)
    {
        // Placement is decided by the tokens zone.
        return zones.tokens.act(this, distance);
    }
}
