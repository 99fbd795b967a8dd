/*
 * Checks PairPicker's two rules on a hand's loose cards. isBlocked is true only for exactly one
 * loose card that is not the taken one. pickPartner gives the loose card to let go, or null when
 * what stays would exceed the limit. Hands are built with the cards placed straight into discard,
 * so no melds are looked for.
 */
package pairing;

import static com.ginrummy.game.host.Cards.card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.util.type.CardFace;
import app.util.type.CardSuit;
import game.card.CardView;
import game.table.HandView;
import org.junit.Test;
import ordering.SortOrders;
import chaining.ChainBuilder;
import steering.GameState;

public class PairPickerTest {
    /**
     * JUnit makes a new test object per test, so each test gets its own picker.
     */
    private final PairPicker picker = new PairPicker(new SortOrders());

    private static HandView loose(CardView... cards) {
        HandView hand = new HandView(new GameState(true), new ChainBuilder(), true);
        hand.discard.addAll(cards);
        return hand;
    }

    @Test
    public void blockedOnlyByOneLooseCardThatIsNotTheTakenOne() {
        CardView five = card(CardFace.FIVE, CardSuit.HEARTS), king = card(CardFace.KING, CardSuit.SPADES);
        assertTrue(picker.isBlocked(loose(five), null));
        assertTrue(picker.isBlocked(loose(five), king));
        assertFalse(picker.isBlocked(loose(five), five));
        // No loose card, or two loose cards, both leave the hand unblocked.
        assertFalse(picker.isBlocked(loose(), null));
        assertFalse(picker.isBlocked(loose(five, king), null));
    }

    @Test
    public void picksTheHighestLooseCardUnlessItIsTheTakenOneAndKeepsTheLimitInclusive() {
        CardView ace = card(CardFace.ACE, CardSuit.CLUBS), nine = card(CardFace.NINE, CardSuit.SPADES);
        CardView kingSpades = card(CardFace.KING, CardSuit.SPADES), kingHearts = card(CardFace.KING, CardSuit.HEARTS);
        // Rank, then suit (spades before hearts): the king of hearts goes; 1 + 9 + 13 is left.
        assertSame(kingHearts, picker.pickPartner(loose(kingHearts, ace, nine, kingSpades), null, 23));
        // At 22 the remaining 23 is one over the limit, so nothing is picked: equality passes, and
        // anything more fails.
        assertNull(picker.pickPartner(loose(kingHearts, ace, nine, kingSpades), null, 22));
        // The taken king of hearts stays and counts; the king of spades goes instead.
        assertSame(kingSpades, picker.pickPartner(loose(ace, kingHearts, kingSpades), kingHearts, 14));
        // 1 + 13 = 14 stays, so a limit of 13 gives null.
        assertNull(picker.pickPartner(loose(ace, kingHearts, kingSpades), kingHearts, 13));
    }

    @Test
    public void fewerThanTwoLooseCardsAreForGinToDecide() {
        assertThrows(IllegalArgumentException.class, () -> picker.pickPartner(loose(card(CardFace.TWO, CardSuit.CLUBS)), null, 10));
        assertThrows(IllegalArgumentException.class, () -> picker.pickPartner(loose(), null, 10));
    }
}
