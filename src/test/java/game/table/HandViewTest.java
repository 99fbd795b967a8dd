/*
 * Checks that HandView.update, given eight cards in cards, groups them into melds in slots, leaves
 * the rest in discard and sums their points in total.
 */
package game.table;

import static com.ginrummy.game.host.Cards.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.meld.RunMeld;
import app.ui.meld.SetMeld;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import chaining.ChainBuilder;
import org.junit.Test;
import steering.GameState;

public class HandViewTest {

    @Test
    public void updateFindsSetAndRunAndCountsDeadwood() {
        HandView hand = new HandView(new GameState(true), new ChainBuilder(), true);
        hand.cards.addAll(card(CardFace.FIVE, CardSuit.HEARTS), card(CardFace.FIVE, CardSuit.SPADES),
                card(CardFace.FIVE, CardSuit.CLUBS), card(CardFace.SEVEN, CardSuit.DIAMONDS),
                card(CardFace.EIGHT, CardSuit.DIAMONDS), card(CardFace.NINE, CardSuit.DIAMONDS),
                card(CardFace.KING, CardSuit.SPADES), card(CardFace.TWO, CardSuit.CLUBS));

        // Three fives form a set and the seven, eight and nine of diamonds form a run, leaving the
        // king and the two.
        hand.update(false);

        // The set comes before the run in slots.
        assertEquals(2, hand.slots.size);
        assertTrue(hand.slots.get(0) instanceof SetMeld);
        assertTrue(hand.slots.get(1) instanceof RunMeld);
        assertEquals(2, hand.discard.size);
        // The king counts 13, the two counts 2.
        assertEquals(15, hand.total);
    }
}
