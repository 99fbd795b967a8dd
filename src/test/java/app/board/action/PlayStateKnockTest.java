/*
 * Checks the enemy's knock choice on its own: a table is built with a draw pile of the given size
 * and the enemy's loose cards, KnockAction.matches runs once, and the test reads
 * PlayState.endResult and selectedCard. Each hand of the knock helper adds a king as the card to
 * let go, so the deadwood judged is the sum of the other loose cards.
 */
package app.board.action;

import com.ginrummy.game.host.Cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.ui.pile.CardPile;
import app.util.DebugFlags;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import app.util.type.EndResult;
import chaining.ChainBuilder;
import com.badlogic.gdx.graphics.g2d.Sprite;
import game.card.CardView;
import game.table.HandView;
import game.table.TableView;
import org.junit.Test;
import steering.GameState;

/** The enemy's knock rule: which result KnockAction gives for its loose cards and the draw pile's size. */
public class PlayStateKnockTest {
    private static CardView card(CardFace face) {
        return Cards.card(face, CardSuit.CLUBS);
    }

    private static PlayState enemyTurn(int drawPile, CardView... loose) {
        CardPile draw = new CardPile(new Sprite(), 0, 0, 250, 350);
        // Only the pile's size matters, so it is filled with twos.
        for (int i = 0; i < drawPile; i++) draw.push(card(CardFace.TWO));
        HandView enemy = new HandView(new GameState(false), new ChainBuilder(), false);
        enemy.discard.addAll(loose);
        PlayState play = new PlayState(new TableView(draw, new CardPile(new Sprite(), 0, 0, 250, 350),
            new HandView(new GameState(true), new ChainBuilder(), true), enemy));
        // One call with zero delta makes the decision the tests read.
        play.new KnockAction().matches(0f);
        return play;
    }

    /** The result with a king to let go and other loose cards worth the given ranks. */
    private static EndResult knock(int drawPile, CardFace... rest) {
        CardView[] loose = new CardView[rest.length + 1];
        for (int i = 0; i < rest.length; i++) loose[i] = card(rest[i]);
        loose[rest.length] = card(CardFace.KING);
        PlayState play = enemyTurn(drawPile, loose);
        // When the enemy ends the round the king must be the chosen card; when it plays on, no
        // card is chosen.
        assertSame(play.endResult == null ? null : loose[rest.length], play.selectedCard);
        return play.endResult;
    }

    @Test
    public void noLooseCardIsBigGinAndOneIsGin() {
        // The threshold is static and shared by all tests, so each sets it first.
        DebugFlags.savedKnockThreshold = 10;
        // No loose card is big gin; a single king, let go, leaves nothing and is gin.
        assertEquals(EndResult.BIG_GIN, enemyTurn(30).endResult);
        assertEquals(EndResult.GIN, enemyTurn(30, card(CardFace.KING)).endResult);
    }

    @Test
    public void theFewerCardsLeftToDrawTheLessDeadwoodTheEnemyKnocksWith() {
        DebugFlags.savedKnockThreshold = 10;
        // With 24 cards left a deadwood of 10 knocks but 6 + 5 = 11 does not, and with 23 even 6
        // is too much; at 10 cards 2 + 3 = 5 still knocks, at 9 even 2 does not, 8 cards take an
        // ace and 7 take nothing.
        assertEquals(EndResult.KNOCK, knock(24, CardFace.TEN));
        assertNull(knock(24, CardFace.SIX, CardFace.FIVE));
        assertNull(knock(23, CardFace.SIX));
        assertEquals(EndResult.KNOCK, knock(10, CardFace.TWO, CardFace.THREE));
        assertNull(knock(9, CardFace.TWO));
        assertEquals(EndResult.KNOCK, knock(8, CardFace.ACE));
        assertNull(knock(7, CardFace.ACE));
    }
}
