package pairing;

import com.badlogic.gdx.utils.Array;

import c.c.a.actor.marker.Marker;
import game.table.HandView;
import game.card.CardView;
import ordering.SortOrders;
import engine.Engine;

/**
 * Picks a card to let go from the discard cards of a hand
 *
 */

public class PairPicker {

    public final Marker graph;

    public PairPicker(Marker graph) {
        this.graph = graph;
    }

    /**
     * Blocked only when the hand holds exactly one discard card and it is not target.
     */
    public boolean isBlocked(HandView hand, CardView target) {
        return hand.discard.size == 1 && hand.discard.first().equals(target) == false;
    }

    // Returns null when the remaining cards score above the limit
    public CardView pickPartner(HandView hand, CardView target, int maxCardsOnHand) {

        Array<CardView> picked = new Array<>(hand.discard);

        if(picked.size < 2) {
            throw new IllegalArgumentException("Gin should be checked first!");
        }

        // The rank-then-suit order decides which card picked.pop yields.
        picked.sort(((SortOrders)this.graph).byTypeThenColumn);
        CardView removed = picked.pop();

        // When the pick equals target, a second pick is taken and target goes to picked.add before
        // scoring.
        if(removed.equals(target)){
            removed = picked.pop();
            picked.add(target);
        }

        // The limit is inclusive: a score equal to maxCardsOnHand still returns the pick.
        if(Engine.sumValues(picked) <= maxCardsOnHand) {
            return removed;
        }

        return null;
    }
}
