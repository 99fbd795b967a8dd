/*
 * Finds the first card in list order that could pair with a given card, either by equal rank or by
 * the next rank in the same suit.
 */
package matching;

import com.badlogic.gdx.utils.Array;

import c.c.a.actor.marker.Marker;
import game.card.CardView;

/**
 * Finds a card that forms a set or run pair with a given card
 */

public class NeighbourMatcher {

    public final Marker graph;

    public NeighbourMatcher(Marker graph) {
        this.graph = graph;
    }

    /**
     * Returns null when no card in the list is adjacent.
     */
    public final CardView findNeighbour(CardView card, Array<CardView> cards) {

        for (CardView iteratedCard : cards) {
            if (areAdjacent(iteratedCard, card)) {
                return iteratedCard;
            }
        }

        return null;
    }

    public final boolean areAdjacent(CardView first, CardView second) {

        // A card equal to the given one is never its own neighbour. Unlike a one-way run check,
        // the rank difference is taken as an absolute value, so 6 next to 5 counts too.
        if (first.equals(second) == false) {

            if (first.rank == second.rank) {}
            else if (first.suit == second.suit && Math.abs(
                    first.rank.value - second.rank.value) == 1) {}
            else return false;

            return true;
        }

        return false;
    }
}
