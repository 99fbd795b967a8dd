package ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.meld.RunMeld;
import app.ui.meld.SetMeld;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import chaining.ChainBuilder;
import com.badlogic.gdx.graphics.g2d.Sprite;
import game.card.CardView;
import game.table.HandView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import steering.GameState;

public class ChainSorterTest {
    private static final List<String> RANKS = Arrays.asList("A 2 3 4 5 6 7 8 9 10 J Q K".split(" "));

    /** A hand from codes like "7S 10H". */
    private static HandView hand(String codes) {
        HandView hand = new HandView(new GameState(true), new ChainBuilder(), true);
        for (String c : codes.split(" ")) {
            String rank = c.substring(0, c.length() - 1);
            hand.cards.add(new CardView(CardFace.values()[RANKS.indexOf(rank)], CardSuit.values()["SHCD".indexOf(c.charAt(c.length() - 1))], new Sprite(), new Sprite(), new Sprite(), true));
        }
        return hand;
    }

    private static String codes(HandView hand) {
        StringBuilder out = new StringBuilder();
        for (CardView c : hand.cards) out.append(out.length() > 0 ? " " : "").append(RANKS.get(c.rank.ordinal())).append("SHCD".charAt(c.suit.ordinal()));
        return out.toString();
    }

    private final ChainSorter sorter = new ChainSorter(new SortOrders());

    @Test
    public void sortsByRankAndFindsMeldsWhenNothingIsToMerge() {
        HandView hand = hand("KD 7S 5S 7H 6S 2C");
        sorter.sortAndMerge(hand);
        assertEquals("5S 6S 7S 2C 7H KD", codes(hand));
        assertEquals(1, hand.slots.size);
        assertTrue(hand.slots.get(0) instanceof RunMeld);
        assertEquals(22, hand.total);
    }

    @Test
    public void twoLooseCardsOfARunCardsRankJoinItAsASet() {
        HandView hand = hand("KD 7C 5S 7H 6S 7S");
        sorter.sortAndMerge(hand);
        assertEquals("7H 7S 7C 5S 6S KD", codes(hand));
        assertEquals(1, hand.slots.size);
        assertTrue(hand.slots.get(0) instanceof SetMeld);
        assertEquals(24, hand.total);
    }
}
