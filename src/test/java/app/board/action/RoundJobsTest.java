/*
 * Plays gin rummy rounds end to end through a Host that advances frames and sends taps, drags,
 * presses and the back key, then reads the table off the GameScreen held by AssetStore's current
 * screen. Most tests write a board with Boards.save and reach it through the menu's Continue, so
 * each one starts from a known deal. The deal and pause tests press Play instead. Cards move by
 * animation over many frames, so every assertion on positions or piles follows until or settle.
 * board() flattens the piles, both hands and the state class into one string, so the whole table
 * can be compared at once.
 */
package app.board.action;

import static com.ginrummy.game.host.Cards.codes;

import static com.ginrummy.game.host.Cards.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.manager.MovableManager;
import app.game.AssetStore;
import app.game.GameScreen;
import app.ui.board.MainMenuScreen;
import app.ui.board.MainMenuScreen2;
import app.ui.meld.Meld;
import app.util.type.EndResult;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ginrummy.game.host.Boards;
import com.ginrummy.game.host.Host;
import game.card.CardView;
import game.table.HandView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a round, each from the start by taps. */
@RunWith(RobolectricTestRunner.class)
public class RoundJobsTest {
    /**
     * Card codes shared by several boards. In these boards the last code of the draw string is the
     * card that a tap on the draw pile takes: the knock test draws KC, and the enemy test appends
     * 8H to be drawn.
     */
    private static final String DRAW = "4C 6C 8C KC", ENEMY = "AH 2H 3H 6D 6S 10C JC QS 9D 8D";
    private Host host;

    /**
     * The cast fails while the menu screen (MainMenuScreen2) is current, so call this only once a
     * round is open; state() guards against that case.
     */
    private static GameScreen game() {
        return ((MainMenuScreen) AssetStore.INSTANCE.current).game;
    }

    /**
     * Null until the round screen is current, which lets until conditions poll it from the menu.
     */
    private static Object state() {
        return AssetStore.INSTANCE.current instanceof MainMenuScreen ? game().current : null;
    }

    /**
     * Polls in steps of 0.1 s, at most seconds * 10 steps (2 s gives 20), and stops early once
     * done holds. The final check runs even after the last step, so a condition met on the last
     * frame still passes.
     */
    private void until(String what, double seconds, BooleanSupplier done) {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) host.frames(0.1f);
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Waits up to 10 s for every moving card to arrive, then advances 0.2 s more before the caller
     * reads positions or piles.
     */
    private void settle() {
        until("movables settle", 10, () -> MovableManager.instance.movables.isEmpty());
        host.frames(0.2f);
    }

    /** From the menu's Play or Continue until the round runs. */
    private void open(String word) {
        host.press(word);
        // Both checks are needed: state() becomes non-null as soon as the round screen is current,
        // while ready is a separate flag on the game.
        until("round starts", 10, () -> state() != null && game().ready);
    }

    /** Starts the game with a saved board (codes as Boards takes them) and continues it. */
    private void resume(String draw, String discard, String player, String enemy, Class<?> turn) {
        // The save must exist before the Host starts, because the menu offers Continue only when a
        // board is saved, as MenuJobsTest shows.
        Boards.save(draw, discard, player, enemy, turn);
        host = new Host(false);
        host.frames(2);
        open("Continue");
        settle();
    }

    private static String board() {
        GameScreen g = game();
        // The order is draw pile, discard pile, player hand, enemy hand, state name; the tests
        // below show that playerArea, enemyArea, handView and boardView hold these in that order.
        return codes(g.model.playerArea.cards) + " | " + codes(g.model.enemyArea.cards) + " | "
            + codes(g.model.handView.cards) + " | " + codes(g.model.boardView.cards) + " | " + state().getClass().getSimpleName();
    }

    private CardView inHand(String code) {
        for (CardView c : game().model.handView.cards) if (code(c).equals(code)) return c;
        // Fails with the whole hand listed, so a mistyped or moved card is easy to see.
        throw new AssertionError(code + " not in " + codes(game().model.handView.cards));
    }

    /** Drags a hand card from its centre on screen by dx, to screen y (or its own y when y is 0). */
    private void drag(String code, int dx, int y) {
        CardView c = inHand(code);
        // Maps a world card to screen pixels: (125, 175) is the centre of a 250 by 350 card, 0.32
        // scales world to screen, and y is flipped against a 720 pixel screen. A card at (1000, 0)
        // starts at x0 = 360, y0 = round(720 - 56) = 664.
        int x0 = Math.round((c.getX() + 125) * 0.32f), y0 = Math.round(720 - (c.getY() + 175) * 0.32f);
        host.drag(x0, y0, x0 + dx, y == 0 ? y0 : y);
    }

    /**
     * The hand's order must equal the cards of each meld slot in turn, followed by the loose cards
     * in discard.
     */
    private static void assertMeldsThenLoose(HandView hand) {
        List<CardView> order = new ArrayList<>();
        for (Meld m : hand.slots) for (CardView c : m.cards) order.add(c);
        for (CardView c : hand.discard) order.add(c);
        assertEquals(codes(order), codes(hand.cards));
    }

    @Test
    public void dealGivesTenCardsInTurnOneFaceUpDiscardAndARandomFirstTurn() {
        host = new Host(false);
        host.frames(2);
        open("Play");
        GameScreen g = game();
        assertTrue(state() instanceof DealState);
        // Before the deal all 52 cards sit in playerArea, the draw pile.
        assertEquals(52, g.model.playerArea.cards.size());
        while (state() instanceof DealState) {
            host.frames(0.1f);
            // Cards go to the two hands in turn, so on any frame the counts differ by at most one.
            assertTrue(Math.abs(g.model.handView.cards.size - g.model.boardView.cards.size) <= 1);
        }
        // 52 minus ten cards per hand minus the one face-up discard leaves 31.
        assertEquals(31, g.model.playerArea.cards.size());
        assertEquals(1, g.model.enemyArea.cards.size());
        assertEquals(CardView.Side.FRONT, g.model.enemyArea.peek().side);
        assertEquals(10, g.model.handView.cards.size);
        assertEquals(10, g.model.boardView.cards.size);
        HashSet<String> all = new HashSet<>();
        // Card codes are at most three characters (10C), so the length filter drops the state's
        // class name. 52 distinct codes means no card was lost or doubled.
        for (String part : board().split(" \\| ")) for (String c : part.split(" ")) if (c.length() < 4) all.add(c);
        assertEquals(52, all.size());
        // The piles slid in beside the middle of the table.
        assertEquals(2000 - 1.5f * 250, g.model.playerArea.bounds.x, 1);
        assertEquals((4000 + 250) / 2f, g.model.enemyArea.bounds.x, 1);
        assertMeldsThenLoose(g.model.handView);
        assertMeldsThenLoose(g.model.boardView);
        // The first turn is random, so either the player's panel or the enemy's PlayState may
        // follow the deal.
        assertTrue(state() instanceof TurnPanel || state() instanceof PlayState);
        // The save records the current state's full class name.
        assertEquals(state().getClass().getName(), new JsonReader().parse(Gdx.files.local("saves/board.json")).getString("state"));
    }

    @Test
    public void playerTakesTheDiscardReordersAndDiscardsButCannotPutTheTakenCardBack() {
        resume(DRAW, "5D 9S", "2S 3S 4S 7H 7D 7C 9D 9C 5H KH", ENEMY, TurnPanel.class);
        GameScreen g = game();
        // The status shows scarlet text while the figure is high. After the discard below it reads
        // 5/10 in green.
        assertEquals("36/10", g.statusLabel.text);
        assertEquals(Color.SCARLET.g, g.statusLabel.tint.g, 0.01f);
        assertEquals("the label's tint stays off its font", Color.WHITE, g.statusLabel.font.getColor());
        // Taps the discard pile: 9S joins the hand and 5D stays on the pile.
        host.tap(720, 268);
        settle();
        assertEquals("2S 3S 4S 7H 7D 7C 9D 9C 5H KH 9S", codes(g.model.handView.cards));
        TurnPanel turn = (TurnPanel) state();

        // Dropping the card just taken from the discard at y 705 shows the warning, and 9S stays
        // in the hand.
        drag("9S", 0, 705);
        assertTrue("warning shows", turn.topCardLabel.tint.a > 0);
        settle();
        assertEquals("5D", codes(g.model.enemyArea.cards));
        assertTrue(g.model.handView.cards.contains(inHand("9S"), true));

        // Moves 5H left by its screen distance to the first card plus 60 pixels more, so it lands
        // before 2S.
        drag("5H", -Math.round((inHand("5H").getX() - g.model.handView.cards.first().getX()) * 0.32f) - 60, 0);
        settle();
        assertEquals("5H 2S 3S 4S 7H 7D 7C 9D 9C KH 9S", codes(g.model.handView.cards));

        // A legal discard ends the turn. The save is written at once, while KH may still be
        // travelling to the pile.
        drag("KH", 0, 705);
        until("turn passes", 5, () -> state() instanceof PlayState);
        JsonValue pile = new JsonReader().parse(Gdx.files.local("saves/board.json")).get("discardPile").get("pile");
        assertEquals("KING HEARTS", pile.get(pile.size - 1).getString("rank") + " " + pile.get(pile.size - 1).getString("suit"));
        until("discarded", 2, () -> codes(g.model.enemyArea.cards).equals("5D KH"));
        assertEquals("5/10", g.statusLabel.text);
        assertEquals(Color.GREEN.g, g.statusLabel.tint.g, 0.01f);
    }

    @Test
    public void knockButtonOffersTheDeadwoodAndEndsTheRound() {
        resume(DRAW, "5D 8S", "2S 3S 4S 7H 7D 7C 9D 9C 9H 5H", ENEMY, TurnPanel.class);
        // The Knock button must not be shown before the player has drawn.
        assertFalse(host.words().toString(), host.words().stream().anyMatch(w -> w.startsWith("Knock")));
        // Taps the draw pile and takes KC. Discarding it leaves 5H as the only loose card, hence
        // "with 5".
        host.tap(560, 268);
        settle();
        host.press("Knock\nwith 5!");
        until("round ends", 2, () -> state() instanceof RoundResultScreen);
        assertEquals(EndResult.KNOCK, game().drawMode);
        // Knocking discards the drawn king, which lands on 5D 8S.
        until("knock discards the king", 2, () -> codes(game().model.enemyArea.cards).equals("5D 8S KC"));
    }

    @Test
    public void enemyTakesTheCardDroppedOnThePileAsItFitsAndDiscardsItsHighestLooseCard() {
        // The drawn card is 8H, and it extends the enemy's 5H 6H 7H run.
        resume(DRAW + " 8H", "5D", "2S 3S 4S 7S 7D 7C 9D 9C 9H 5S", "5H 6H 7H 2C 4D 9S JC QD KS 3H", TurnPanel.class);
        host.drag(560, 268, 720, 268);  // the drawn card dropped right on the discard pile
        until("enemy's turn", 2, () -> state() instanceof PlayState);
        until("player's turn", 20, () -> state() instanceof TurnPanel);
        settle();
        // The draw pile is back to DRAW because 8H went to the discard and was taken from there.
        // The enemy's hand lists its melds first, and KS is on the pile.
        assertEquals(DRAW + " | 5D KS | 2S 3S 4S 7S 7D 7C 9D 9C 9H 5S | 5H 6H 7H 8H 2C 3H 4D 9S JC QD | TurnPanel", board());
    }

    @Test
    public void enemyGoesGinOnDrawingTheCardThatCompletesItsHand() {
        // The enemy moves first and draws 7D, which makes 4D to 7D, 10S to QS and three kings; the
        // loose 2C is discarded, so the hand is gin.
        resume(DRAW + " 7D", "9H", "2S 3S 4S 7S 7H 7C 9D 9C 5H KS", "4D 5D 6D 10S JS QS KH KC KD 2C", PlayState.class);
        until("round ends", 20, () -> state() instanceof RoundResultScreen);
        assertEquals(EndResult.GIN, game().drawMode);
        assertEquals("9H 2C", codes(game().model.enemyArea.cards));
    }

    @Test
    public void sortButtonsOrderTheHandBySuitsAndByRanks() {
        resume(DRAW, "5D 8H", "KH 2S 9D 7C 3S 7H 4S 9C 7D 5H", ENEMY, TurnPanel.class);
        host.press("suits_button");
        settle();
        // The suit sort keeps spades, hearts, clubs, diamonds in rank order and breaks the set of
        // sevens.
        assertEquals("2S 3S 4S 5H 7H KH 7C 9C 7D 9D", codes(game().model.handView.cards));
        host.press("ranks_button");
        settle();
        // The rank sort keeps the run and the set of sevens in front, then the loose cards by
        // rank. The status figure stays as it was.
        assertEquals("2S 3S 4S 7H 7C 7D 5H 9C 9D KH", codes(game().model.handView.cards));
        assertEquals("36/10", game().statusLabel.text);
    }

    @Test
    public void twoCardsLeftInTheDrawPileEndTheRoundAsADraw() {
        // Drawing 8C leaves two cards, and the round ends as a draw after the discard.
        resume("4C 6C 8C", "5D", "KH 2S 9D 7C 3S 7H 4S 9C 7D 5H", ENEMY, TurnPanel.class);
        host.tap(560, 268);
        settle();
        drag("KH", 0, 705);
        until("turn ends", 5, () -> !(state() instanceof TurnPanel));
        assertTrue(state().toString(), state() instanceof RoundResultScreen);
        assertEquals(EndResult.DRAW, ((RoundResultScreen) state()).roundOutcome);
        until("discarded", 2, () -> codes(game().model.enemyArea.cards).equals("5D KH"));
        assertEquals("4C 6C", codes(game().model.playerArea.cards));
    }

    @Test
    public void pauseHoldsTheDealSwapsTheSoundAndLeavesForTheMenu() {
        host = new Host(false);
        host.frames(2);
        open("Play");
        GameScreen g = game();
        // Waits for two dealt cards so that the pause lands in the middle of the deal.
        until("dealing", 5, () -> g.model.handView.cards.size >= 2);
        host.press("pause_button");
        assertTrue(g.paused);
        // Paused cards are held in pinnedMovables. The board must not change over the next second.
        assertFalse(MovableManager.instance.pinnedMovables.isEmpty());
        String held = board();
        host.frames(1);
        assertEquals(held, board());
        assertTrue(host.words().toString(), host.words().containsAll(List.of("Continue", "Main Menu", "sound_on_button")));

        host.press("sound_on_button");
        assertTrue(host.words().toString(), host.words().contains("sound_off_button"));
        // Toggling sound from the pause table writes the setting to disk at once.
        assertFalse(new JsonReader().parse(Gdx.files.local("saves/settings.json")).getBoolean("soundEnabled"));

        host.press("Continue");
        assertFalse(g.paused);
        assertTrue(MovableManager.instance.pinnedMovables.isEmpty());
        until("deal goes on", 5, () -> !board().equals(held));

        // The back key pauses the game again, opening the same table with Main Menu.
        host.back();
        assertTrue(g.paused);
        host.press("Main Menu");
        until("menu", 10, () -> AssetStore.INSTANCE.current instanceof MainMenuScreen2);
    }

    @Test
    public void eachTurnChangeIsSavedAndContinueBringsItBack() {
        // The enemy moves first. With 5D 8H on the discard it takes 8H for its heart run and
        // discards KS, so the saved pile reads 5D then KING.
        resume(DRAW, "5D 8H", "2S 3S 4S 7S 7D 7C 9D 9C 9H 5S", "5H 6H 7H 2C 4D 9S JC QD KS 3H", PlayState.class);
        until("player's turn", 20, () -> state() instanceof TurnPanel);
        settle();
        String before = board();
        JsonValue saved = new JsonReader().parse(Gdx.files.local("saves/board.json"));
        assertEquals(TurnPanel.class.getName(), saved.getString("state"));
        assertEquals("KING", saved.get("discardPile").get("pile").get(1).getString("rank"));
        host.press("pause_button");
        host.press("Main Menu");
        until("menu", 10, () -> AssetStore.INSTANCE.current instanceof MainMenuScreen2);
        // One more second lets the menu settle before Continue is pressed.
        host.frames(1);
        open("Continue");
        settle();
        assertEquals(before, board());
    }
}
