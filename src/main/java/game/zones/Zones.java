package game.zones;

import c.c.a.actor.movable.MovableScalable;
import c.c.a.actor.movable.Movable;
import c.c.a.actor.movable.ScalableMovable;
import c.c.a.actor.movable.Snapper;

/**
 * Holds the snappers controlling each zone layer
 */
public class Zones {
    /**
     * Final fields: the three snappers are fixed at construction. Null arguments are stored
     * unchecked.
     */
    public final Snapper<Movable> cards;
    public final Snapper<ScalableMovable> tokens;
    public final Snapper<MovableScalable> effects;

    public Zones(Snapper<Movable> cards, Snapper<ScalableMovable> tokens, Snapper<MovableScalable> effects) {
        this.cards = cards;
        this.tokens = tokens;
        this.effects = effects;
    }
}
