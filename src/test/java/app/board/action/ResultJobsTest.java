/*
 * Plays whole rounds under Robolectric through Host and checks what follows a round's end. Each
 * test writes a board with Boards.save, presses Continue, lets the player draw and knock or waits
 * for the enemy, then steps frames until the result timeline stops at its pause gate. The
 * assertions cover the reveal layout, lay-offs, the score count and its save, the reset at the win
 * score, the next round and the interstitial ads. Static state such as DebugFlags scores and
 * GameScreen.finishedGameCount is set by the tests that depend on it.
 */
package app.board.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.AssetStore;
import app.game.GameScreen;
import app.ui.board.MainMenuScreen;
import app.ui.board.MainMenuScreen2;
import app.util.DebugFlags;
import c.d.b.a.a.InterstitialAd;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ginrummy.game.host.Boards;
import com.ginrummy.game.host.Host;
import game.card.CardView;
import game.table.HandView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The round result's jobs, from the start: a saved board, Continue, draw from the pile, Knock. */
@RunWith(RobolectricTestRunner.class)
public class ResultJobsTest {
    // Player: AAA, 2-3-4 of diamonds, 777 and deadwood 2C; with KS drawn, Knock with 2.
    // Enemy: KKK, 10-J-Q of spades, deadwood 9H 5D 6C 6S; 5D lays off on the player's diamonds.
    static final String PLAYER = "AS AH AC 2D 3D 4D 7S 7H 7C 2C";
    /**
     * Enemy deadwood is 9 + 5 + 6 + 6 = 26 before the lay-off and 21 after, against the player's
     * 2, which gives the difference of 19 checked below.
     */
    static final String ENEMY = "KH KD KC 10S JS QS 9H 5D 6C 6S";

    /** Starts from a saved board (discard pile 9C) and continues it. */
    static Host start(String drawPile, String player, String enemy, Class<?> state) {
        // The discard pile always starts as 9C; the draw pile, both hands and the state to
        // continue in come from the caller.
        Boards.save(drawPile, "9C", player, enemy, state);
        Host host = new Host(false);
        // Frames run before the press so the menu is ready, and after it so the continued table is
        // laid out.
        host.frames(2);
        host.press("Continue");
        host.frames(3);
        return host;
    }

    /** Scores kept from earlier rounds, read back by the start; the win score stays 100. */
    static void saveScores(int player, int enemy) {
        // Only three keys are written; loadSettings keeps every other setting at its current
        // value.
        Boards.write("saves/settings.json", "{\"savedWinScore\":100,\"playerScore\":" + player + ",\"enemyScore\":" + enemy + "}");
    }

    static Host knockRound() {
        // KS, last in the draw pile, is the card the player draws; with AAA, 2-3-4D and 777 melded
        // only 2C remains, so Knock offers 2.
        return start("8H 3S 4S 5H 6H 8C 10D KS", PLAYER, ENEMY, TurnPanel.class);
    }

    static GameScreen game() {
        // The cast fails unless the current screen is a MainMenuScreen holding the game.
        return ((MainMenuScreen) AssetStore.INSTANCE.current).game;
    }

    /** Draws the top card and knocks; texts of Your Score seen on the way go to scores. */
    static RoundResultScreen knock(Host host, List<String> scores) {
        host.tap(560, 268);
        host.frames(1);
        // The button text carries the deadwood count, 2 here.
        host.press("Knock\nwith 2!");
        return finish(host, scores);
    }

    /** Runs frames until the result timeline waits for a button. */
    static RoundResultScreen finish(Host host, List<String> scores) {
        // At most 150 steps before failing, so a stuck timeline ends the test instead of looping.
        for (int i = 0; i < 150; i++) {
            host.frames(0.1f);
            if (game().current instanceof RoundResultScreen) {
                RoundResultScreen r = (RoundResultScreen) game().current;
                // Recording the label on each step lets a test see the score count up rather than
                // jump.
                if (scores != null) scores.add(r.yourScoreLabel.text);
                // The index check comes first so get is never called past the last command.
                if (r.timeline.index < r.timeline.commands.size && r.timeline.commands.get(r.timeline.index) == r.pauseGate) {
                    host.frames(0.5f);  // the table settles
                    return r;
                }
            }
        }
        throw new AssertionError("the result timeline did not reach its buttons: " + game().current);
    }

    static CardView card(Array<CardView> cards, String rank, String suit) {
        // Matches on enum names and returns null when the card is absent, which the callers turn
        // into a failed assertion.
        for (CardView c : cards) if (c.rank.name().equals(rank) && c.suit.name().equals(suit)) return c;
        return null;
    }

    static void assertRowOfMeldsThenDeadwood(HandView hand, float deadwoodX) {
        int melded = 0;
        // Cards in meld slots come first in the row; the rest must be exactly the discard.
        for (int i = 0; i < hand.slots.size; i++) melded += hand.slots.get(i).cards.size;
        assertEquals(hand.cards.size, melded + hand.discard.size);
        // Every card shares the row's y within 1, x rises strictly from left to right, and a card
        // is deadwood exactly when it comes after the melded ones.
        for (int i = 0; i < hand.cards.size; i++) {
            CardView c = hand.cards.get(i);
            assertEquals(hand.cards.first().getY(), c.getY(), 1f);
            if (i > 0) assertTrue("left to right", c.getX() > hand.cards.get(i - 1).getX());
            assertEquals(i >= melded, hand.discard.contains(c, true));
        }
        // Both hands are checked against the player's first deadwood x, so their deadwood columns
        // line up.
        assertEquals(deadwoodX, hand.discard.first().getX(), 1f);
    }

    @Test
    public void revealTurnsEnemyCardsUpAndLaysBothHandsOutAsMeldsThenDeadwood() {
        Host host = knockRound();
        HandView enemy = game().model.boardView, player = game().model.handView;
        // Before the knock the enemy's hand is face down.
        for (CardView c : enemy.cards) assertEquals(CardView.Side.BACK, c.side);

        knock(host, null);

        for (CardView c : enemy.cards) assertNotEquals(CardView.Side.BACK, c.side);
        // Enemy melds are KKK and 10-J-Q of spades; the player's are the aces, the diamond run and
        // the sevens.
        assertEquals(2, enemy.slots.size);
        assertEquals(3, player.slots.size);
        float deadwoodX = player.discard.first().getX();
        assertRowOfMeldsThenDeadwood(player, deadwoodX);
        assertRowOfMeldsThenDeadwood(enemy, deadwoodX);
        // The enemy's row sits wholly above the player's.
        assertTrue(enemy.cards.first().getY() > player.cards.first().getY() + player.cards.first().getHeight());
    }

    @Test
    public void layOffMovesTheEnemysFittingDeadwoodOntoThePlayersMeld() {
        Host host = knockRound();
        RoundResultScreen r = knock(host, null);

        HandView enemy = game().model.boardView, player = game().model.handView;
        CardView fiveD = card(r.looseCards, "FIVE", "DIAMONDS");
        // Only 5D fits one of the player's melds, the 2-3-4 diamond run.
        assertTrue(r.looseCards.toString(), fiveD != null && r.looseCards.size == 1);
        assertFalse(enemy.cards.contains(fiveD, true));
        CardView twoD = card(player.cards, "TWO", "DIAMONDS");
        // The laid-off card stands in the column of 2D, between the two rows.
        assertEquals(twoD.getX(), fiveD.getX(), 1f);
        assertTrue(fiveD.getY() > twoD.getY() && fiveD.getY() < enemy.cards.first().getY());
        // the enemy's remaining deadwood closes the gap: 9H 6C 6S sit half a card apart
        Array<CardView> rest = enemy.discard;
        assertEquals(3, rest.size);
        assertEquals(rest.get(1).getX() - rest.get(0).getX(), rest.get(2).getX() - rest.get(1).getX(), 1f);
    }

    @Test
    public void enemysKnockLaysThePlayersFittingDeadwoodOntoTheEnemysMeld() {
        // the same hands the other way round: the enemy draws KS, lets it go and knocks with 2
        Host host = start("4H 8H 3S 4S 5H 6H 8C 10D JD QD KS", ENEMY, PLAYER, PlayState.class);
        RoundResultScreen r = finish(host, null);

        assertEquals("ENEMY WON!", r.resultLabel.text);
        HandView enemy = game().model.boardView, player = game().model.handView;
        CardView fiveD = card(r.looseCards, "FIVE", "DIAMONDS");
        assertTrue(r.looseCards.toString(), fiveD != null && r.looseCards.size == 1);
        assertFalse(player.cards.contains(fiveD, true));
        CardView twoD = card(enemy.cards, "TWO", "DIAMONDS");
        assertEquals(twoD.getX(), fiveD.getX(), 1f);
        // Mirrored: the player's 5D goes below the enemy's 2D and above the player's row.
        assertTrue(fiveD.getY() < twoD.getY() && fiveD.getY() > player.cards.first().getY());
    }

    @Test
    public void resultCountsTheDifferenceIntoTheWinnersScoreAndSavesIt() {
        Host host = knockRound();
        InterstitialAd ad = host.activity.ad;
        List<String> scores = new ArrayList<>();
        RoundResultScreen r = knock(host, scores);

        assertEquals("YOU WON!", r.resultLabel.text);
        assertEquals("Your Deadwood : 2", r.yourDeadwoodLabel.text);
        assertEquals("Enemy Deadwood : 21", r.enemyDeadwoodLabel.text);
        // 21 - 2 = 19 goes to the winner, with no bonus for a knock.
        assertEquals("Difference : 19", r.differenceLabel.text);
        assertEquals("Bonus : 0 ", r.bonusLabel.text);
        assertEquals("Your Score : 19", r.yourScoreLabel.text);
        assertEquals("Enemy Score : 0", r.enemyScoreLabel.text);
        // A recorded text other than the start and end values proves the score counted up.
        assertTrue("counted up through " + scores, scores.stream().anyMatch(s -> !s.endsWith(" 0") && !s.endsWith(" 19")));
        assertEquals(19, DebugFlags.playerScore);
        assertTrue(Gdx.files.local("saves/settings.json").readString().contains("\"playerScore\":19"));
        // The board save is emptied, so hasSaveFile reports no saved board.
        assertEquals("{}", Gdx.files.local("saves/board.json").readString());
        assertTrue(host.words().contains("Next Round"));
        // The same ad object means none was shown.
        assertSame("no ad after the first finished round", ad, host.activity.ad);
    }

    @Test
    public void reachingTheWinScoreStartsBothScoresAgainAndMainMenuReturnsToTheMenu() {
        // 90 + 19 = 109 passes the win score of 100.
        saveScores(90, 40);
        Host host = knockRound();
        RoundResultScreen r = knock(host, null);

        assertEquals("Your Score : 109", r.yourScoreLabel.text);
        // After a win both scores return to 0 and are saved that way.
        assertEquals(0, DebugFlags.playerScore);
        assertEquals(0, DebugFlags.enemyScore);
        assertTrue(Gdx.files.local("saves/settings.json").readString().contains("\"playerScore\":0,\"enemyScore\":0"));
        // Once the game is won only Main Menu is offered.
        assertFalse(host.words().toString(), host.words().contains("Next Round"));

        host.press("Main Menu");
        host.frames(2);
        assertTrue(AssetStore.INSTANCE.current instanceof MainMenuScreen2);
    }

    @Test
    public void nextRoundDealsANewRound() {
        Host host = knockRound();
        knock(host, null);
        GameScreen before = game();

        host.press("Next Round");
        host.frames(1.5f);

        // A new GameScreen is built for the round, starting in DealState.
        assertNotSame(before, game());
        assertTrue(String.valueOf(game().current), game().current instanceof DealState);
    }

    @Test
    public void everySecondFinishedRoundShowsTheInterstitialAndTheNextOneLoads() {
        Host host = knockRound();
        GameScreen.finishedGameCount = 1;  // one round finished before this one
        InterstitialAd ad = host.activity.ad;

        knock(host, null);

        // The knock finishes the second round, so the count reaches 2 and an ad is due.
        assertEquals(2, GameScreen.finishedGameCount);
        assertTrue(ad != null && host.activity.ad != null);
        // A different ad object means the old one was shown, closed and replaced by a fresh load.
        assertNotSame("shown, closed and the next one loaded", ad, host.activity.ad);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawScoresNothingAndWithNoAdLoadedShowsTheToast() {
        saveScores(30, 40);
        // Three cards in the draw pile: after the draw two are left, and the round ends as a draw.
        Host host = start("8H 3S KS", PLAYER, ENEMY, TurnPanel.class);
        GameScreen.finishedGameCount = 1;
        // Loads fail from here on, and loadAd then clears the held ad through LoadCallback.failed.
        InterstitialAd.failLoads = true;
        host.activity.loadAd();

        RoundResultScreen r = knock(host, null);

        // A draw adds nothing: both scores stay 30 and 40, yet the board save is cleared and both
        // buttons are offered.
        assertEquals("DRAW!", r.resultLabel.text);
        assertEquals("Your Score : 30", r.yourScoreLabel.text);
        assertEquals("Enemy Score : 40", r.enemyScoreLabel.text);
        assertEquals(30, DebugFlags.playerScore);
        assertEquals(40, DebugFlags.enemyScore);
        assertEquals("{}", Gdx.files.local("saves/board.json").readString());
        assertTrue(host.words().containsAll(List.of("Main Menu", "Next Round")));
        // With no ad held, the second finished round shows this toast instead.
        assertEquals("Failed to show the ad", ShadowToast.getTextOfLatestToast());
    }
}
