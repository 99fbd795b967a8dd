/*
 * Holds two comparators that order cards by rank and suit values, one with rank first and the
 * other with suit first. sortAll applies both, one after the other.
 */
package ordering;

import com.badlogic.gdx.utils.Array;

import c.c.a.actor.marker.Marker;
import game.card.CardView;

import java.util.Comparator;

/**
 * A marker containing ways of sorting
 *
 */

public class SortOrders implements Marker {

    // First sort by type, then by colour
    public final Comparator<CardView> byTypeThenColumn =
            new Comparator<CardView>() {

                // Suit decides only when ranks are equal. For two 5s with suit values 2 and 0, the
                // result is 2, so the second card sorts first.
                @Override
                public int compare(CardView a, CardView b) {

                    // Type is compared
                    int type = a.rank.value - b.rank.value;

                    int compare;

                    if(type == 0) {
                        compare = a.suit.value - b.suit.value;
                    }

                    else{
                        compare = type;
                    }

                    return compare;
                }};

    // First sort by colour, then by type
    public final Comparator<CardView> byColumnThenType =
            new Comparator<CardView>() {

                // A mirror of the comparator above, with suit compared first and rank breaking
                // ties.
                @Override
                public int compare(CardView a, CardView b) {

                    int suit = a.suit.value - b.suit.value;

                    int compare;

                    if(suit == 0) {
                        compare = a.rank.value - b.rank.value;
                    }

                    else{
                        compare = suit;
                    }

                    return compare;
                }
            };

    /**
     * The second sort already breaks ties by rank, so the result follows byColumnThenType, and the
     * first pass can only affect cards that tie on both rank and suit.
     */
    public void sortAll(Array<CardView> cards) {
        // Sort by type
        cards.sort(this.byTypeThenColumn);
        // Sort by colour
        cards.sort(this.byColumnThenType);
    }
}
