/*
 * Adds to a card's straight move a turn toward a target rotation at its own rotation speed, and
 * carries an ActionType for whatever handles the move. advance sends the tile to the zones'
 * turning mover instead of the straight one.
 */
package app.ui.tile;

import c.c.a.actor.movable.Growable;
import c.c.a.actor.movable.ScalableMovable;
import game.zones.Zones;
import game.card.CardView;
import app.util.type.ActionType;

public class RotatedTile extends PositionedTile implements ScalableMovable
{
    public final float targetRotation;
    public final float rotationSpeed;

    public final ActionType effect;

    /**
     * targetRotation sits between targetY and speed in the argument list. Only targetX, targetY
     * and speed reach the parent.
     */
    public RotatedTile(final CardView target,
                       final float targetX,
                       final float targetY,
                       final float targetRotation,
                       final float speed,
                       final float rotationSpeed,
                       final ActionType effect)
    {
        super(target,
              targetX,
              targetY,
              speed);

        this.targetRotation = targetRotation;
        this.rotationSpeed = rotationSpeed;
        this.effect = effect;
    }

    @Override
    public float getTargetRotation()
    {
        return targetRotation;
    }

    @Override
    public float getRotationSpeed()
    {
        return rotationSpeed;
    }

    /**
     * The parent is used as a raw type, so wrapped is only a Positioned here; the cast needs the
     * card to also be a Growable.
     */
    @Override
    public void rotateBy(final float radians)
    {
        ((Growable)wrapped).rotateBy(radians);
    }

    /**
     * Uses the same cast as rotateBy, but sets an absolute angle instead of adding to the current
     * one.
     */
    @Override
    public void setRotation(final float radians)
    {
        ((Growable)wrapped).setRotation(radians);
    }

    @Override
    public boolean advance(final Zones zones, final float delta)
    {
        // Moves while turning.
        return zones.turning.act(this, delta);
    }
}
