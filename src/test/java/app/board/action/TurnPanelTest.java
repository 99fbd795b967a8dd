/*
 * Tests TurnPanel alone on a bare TableView with two 250 by 350 piles and two HandViews, with no
 * round running. release lays five clubs out in a row, holds one card at a chosen x and calls
 * placeHeldCard to see where the card goes. buttonFor fills the hand, marks its last card as
 * picked and sends the "card-reached" event through EventScheduler.instance, then reads which end
 * button the panel made active.
 */
package app.board.action;

import static com.ginrummy.game.host.Cards.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.core.manager.EventScheduler;
import app.ui.pile.CardPile;
import app.util.DebugFlags;
import app.util.type.ActionType;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import chaining.ChainBuilder;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ginrummy.game.host.Host;
import game.card.CardView;
import game.table.HandView;
import game.table.TableView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import steering.GameState;

/** The player's turn panel on its own table: where a released card goes, and which end button shows. */
@RunWith(RobolectricTestRunner.class)
public class TurnPanelTest {
    private HandView hand;
    private TurnPanel turn;

    @Before
    public void setUp() {
        new Host(false);  // the skins and fonts the panel needs
        hand = new HandView(new GameState(true), new ChainBuilder(), true);
        turn = new TurnPanel(new TableView(new CardPile(new Sprite(), 0, 0, 250, 350), new CardPile(new Sprite(), 0, 0, 250, 350),
            hand, new HandView(new GameState(false), new ChainBuilder(), false)), new Stage());
    }

    private static String ranks(Iterable<CardView> cards) {
        List<String> out = new ArrayList<>();
        for (CardView c : cards) out.add(String.valueOf(c.rank.value));
        return String.join(" ", out);
    }

    /** Lays out clubs 1, 3, 5, 7, 9 at x 0, 160, .. 640, releases the card of that rank (or a new one) at x. */
    private String release(int rank, float x) {
        hand.cards.clear();
        CardView held = null;
        for (int i = 0; i < 5; i++) {
            // values()[2 * i] gives the ranks 1, 3, 5, 7, 9, as the rank.value check shows.
            CardView c = card(CardFace.values()[2 * i], CardSuit.CLUBS);
            c.setPosition(160 * i, 330);
            hand.cards.add(c);
            if (c.rank.value == rank) held = c;
        }
        // A rank not in the row becomes a new heart set as pickedCard, so it is inserted as a
        // sixth card.
        if (held == null) turn.pickedCard = held = card(CardFace.values()[rank - 1], CardSuit.HEARTS);
        held.setPosition(x, 330);
        turn.heldCard = held;
        turn.pickTime = 0;
        turn.placeHeldCard();
        return ranks(hand.cards);
    }

    @Test
    public void releasedCardTakesTheGapItIsDroppedIn() {
        // The row sits at 0, 160, 320, 480, 640. A drop past 640 goes last, and a drop at -50 goes
        // first. 3 dropped at 400 falls between 5 and 7. 12 dropped at 250 falls between 3 and 5.
        assertEquals("1 3 7 9 5", release(5, 700));
        assertEquals("5 1 3 7 9", release(5, -50));
        assertEquals("1 5 3 7 9", release(3, 400));
        assertEquals("1 9 3 5 7", release(9, 100));
        assertEquals("1 3 5 7 9", release(1, 100));
        assertEquals("1 3 12 5 7 9", release(12, 250));
        assertNull(turn.heldCard);
    }

    /** The button shown once the drawn card reached this hand. */
    private Object buttonFor(CardView... cards) {
        hand.cards.clear();
        hand.cards.addAll(cards);
        hand.update(false);
        turn.canKnock = true;
        turn.pickedCard = cards[cards.length - 1];
        EventScheduler.instance.dispatch("card-reached", ActionType.PLAYER_HAND);
        return turn.activeButton;
    }

    @Test
    public void endButtonsFollowTheLooseCards() {
        DebugFlags.savedKnockThreshold = 10;
        CardView s5 = card(CardFace.FIVE, CardSuit.SPADES), s6 = card(CardFace.SIX, CardSuit.SPADES), s7 = card(CardFace.SEVEN, CardSuit.SPADES);
        CardView h9 = card(CardFace.NINE, CardSuit.HEARTS), c9 = card(CardFace.NINE, CardSuit.CLUBS), d9 = card(CardFace.NINE, CardSuit.DIAMONDS);
        CardView ace = card(CardFace.ACE, CardSuit.HEARTS), four = card(CardFace.FOUR, CardSuit.CLUBS);
        CardView king = card(CardFace.KING, CardSuit.DIAMONDS), queen = card(CardFace.QUEEN, CardSuit.HEARTS);
        // Six cards all in melds give Big Gin. Adding a lone king gives Gin, since the king is
        // discarded.
        assertSame(turn.bigGinButton, buttonFor(s5, s6, s7, h9, c9, d9));
        assertSame(turn.ginButton, buttonFor(s5, s6, s7, h9, c9, d9, king));
        // With the king discarded, ace and four leave 1 + 4 = 5, within the threshold of 10.
        // Adding the queen leaves 15, so no button shows.
        assertSame(turn.knockButton, buttonFor(s5, s6, s7, h9, c9, d9, ace, four, king));
        assertEquals("Knock\nwith 5!", turn.knockButton.getText().toString());
        assertNull(buttonFor(s5, s6, s7, h9, c9, d9, ace, four, queen, king));
        turn.takenFromDiscard = true;  // the only loose card can't be let go this turn
        assertNull(buttonFor(s5, s6, s7, h9, c9, d9, king));
    }
}
