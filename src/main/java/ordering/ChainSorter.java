/*
 * Sorts a hand's cards by rank, then by suit, and then moves discard cards beside the run-meld
 * cards that share their rank. The graph must be a SortOrders, because its comparator is reached
 * through a cast. The hand is updated once after the first sort and once more if any card was
 * moved.
 */
package ordering;

import com.badlogic.gdx.utils.Array;

import c.c.a.actor.marker.Marker;
import game.table.HandView;
import game.card.CardView;
import app.ui.meld.Meld;
import app.ui.meld.RunMeld;
import app.util.type.CardFace;

/**
 * A class that sorts cards on hand, moving discard cards of the same rank
 * next to the cards of run melds
 *
 */
public class ChainSorter {

    public final Marker graph;

    public ChainSorter(Marker graph) {
        this.graph = graph;
    }

    public void sortAndMerge(HandView hand) {

        Array<CardView> cards;
        cards = hand.cards;
        cards.sort(((SortOrders) this.graph).byTypeThenColumn);
        Array<CardView> adjacent, discard;
        boolean sorted;
        // hand.discard and hand.slots are read only after this update.
        hand.update(true);
        discard = hand.discard;

        // With fewer than two discard cards, no rank can gather the two matches that a move needs.
        if(discard.size < 2) {
            return;
        }

        sorted = false;
        adjacent = new Array<>();

        for(Meld meld : hand.slots) {

            if(meld instanceof RunMeld == false) {
                continue;
            }

            for(CardView card : meld.cards) {
                adjacent.clear();
                CardFace type = card.rank;

                for(CardView consecutive : discard) {

                    if(consecutive.rank == type) {
                        adjacent.add(consecutive);
                    }
                }

                // For a run card such as the 7 of hearts with discard 7 of clubs and 7 of spades,
                // the cards after the first are handled differently from the last.
                if(adjacent.size > 1) {
                    int target = cards.indexOf(card, false);

                    // Each matching card except the last is removed and then put back at the run
                    // card's index, which is found only once, before this loop.
                    for(int i = 0; i < adjacent.size - 1; ++i) {
                        CardView combination = adjacent.get(i);
                        cards.removeValue(combination, false);
                        cards.insert(target, combination);
                    }

                    // The index is found again because the moves above shift positions, and the
                    // last matching card then goes right after the run card.
                    target = cards.indexOf(card, false) + 1;
                    CardView beforeCard = adjacent.peek();
                    cards.removeValue(beforeCard, false);
                    cards.insert(target, beforeCard);
                    sorted = true;
                }
            }
        }

        if(sorted) {
            hand.update(true);
        }
    }
}
