/*
 * Checks that sortAndMerge reorders a hand's cards with melds first, finds its melds and totals
 * its deadwood. The hands are built from codes without running update.
 */
package ordering;

import com.ginrummy.game.host.Cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.meld.RunMeld;
import app.ui.meld.SetMeld;
import chaining.ChainBuilder;
import game.table.HandView;
import org.junit.Test;
import steering.GameState;

public class ChainSorterTest {
    /** A hand from codes like "7S 10H". */
    private static HandView hand(String codes) {
        HandView hand = new HandView(new GameState(true), new ChainBuilder(), true);
        // Codes are split on single spaces only, so two spaces in a row give an empty code, which
        // Cards cannot read.
        for (String c : codes.split(" ")) hand.cards.add(Cards.card(c));
        return hand;
    }

    private static String codes(HandView hand) {
        return Cards.codes(hand.cards);
    }

    private final ChainSorter sorter = new ChainSorter(new SortOrders());

    @Test
    public void sortsByRankAndFindsMeldsWhenNothingIsToMerge() {
        HandView hand = hand("KD 7S 5S 7H 6S 2C");
        sorter.sortAndMerge(hand);
        assertEquals("5S 6S 7S 2C 7H KD", codes(hand));
        assertEquals(1, hand.slots.size);
        assertTrue(hand.slots.get(0) instanceof RunMeld);
        // 5S 6S 7S is the run; the loose 2, 7 and king give 2 + 7 + 13 = 22.
        assertEquals(22, hand.total);
    }

    @Test
    public void twoLooseCardsOfARunCardsRankJoinItAsASet() {
        HandView hand = hand("KD 7C 5S 7H 6S 7S");
        sorter.sortAndMerge(hand);
        assertEquals("7H 7S 7C 5S 6S KD", codes(hand));
        assertEquals(1, hand.slots.size);
        assertTrue(hand.slots.get(0) instanceof SetMeld);
        // The three sevens win over the run, leaving 5 + 6 + 13 = 24 loose.
        assertEquals(24, hand.total);
    }
}
