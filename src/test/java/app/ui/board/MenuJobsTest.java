/*
 * Drives the main menu screen through a Host, pressing its buttons by their words and letting
 * slides finish after each tap. Each test then checks both the static DebugFlags settings and
 * saves/settings.json. Boards.save and Boards.write prepare a saved board and settings before the
 * Host starts, since the menu reads them when it opens. menu() casts the menu screen and round()
 * casts the round screen, so each is called only while that screen is current.
 */
package app.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.manager.SoundAssets;
import app.game.AssetStore;
import app.game.GameScreen;
import app.util.DebugFlags;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import c.cardgame.android.main.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ginrummy.game.host.Boards;
import com.ginrummy.game.host.Host;
import game.card.CardView;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.board.action.DealState;
import app.board.action.TurnPanel;

/** The main menu's jobs, each from the start by taps on its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    private Host host;

    private Host start() {
        host = new Host(false);
        host.frames(2);  // the menu slides in
        return host;
    }

    private MainMenuScreen2 menu() {
        return (MainMenuScreen2) AssetStore.INSTANCE.current;
    }

    private GameScreen round() {
        return ((MainMenuScreen) AssetStore.INSTANCE.current).game;
    }

    /** Taps the visible button with that word, then lets slides end. */
    private void tap(String word) {
        host.press(word);
        host.frames(1.5f);
    }

    private static JsonValue settingsFile() {
        return new JsonReader().parse(Gdx.files.local("saves/settings.json"));
    }

    @Test
    public void playStartsAFreshRoundWithTheMenusSettings() {
        start();
        tap("settings_button");
        // 150 sets the win score and 20 the knock threshold; back closes the settings table.
        tap("150");
        tap("20");
        host.back();
        host.frames(1);
        tap("Play");
        while (round().current instanceof DealState) host.frames(0.1f);  // the deal

        assertTrue(AssetStore.INSTANCE.current instanceof MainMenuScreen);
        assertFalse(host.words().contains("Play"));
        assertEquals(10, round().model.handView.cards.size);
        assertEquals(150, DebugFlags.savedWinScore);
        assertEquals(20, DebugFlags.savedKnockThreshold);
        // Play picks an opponent face from MainGame.OPPONENTS and saves it under savedBoard.
        assertTrue(Arrays.asList(MainGame.OPPONENTS).contains(DebugFlags.opponentFace));
        JsonValue saved = settingsFile();
        assertEquals(150, saved.getInt("savedWinScore"));
        assertEquals(20, saved.getInt("savedKnockThreshold"));
        assertEquals(DebugFlags.opponentFace, saved.getString("savedBoard"));
    }

    @Test
    public void continueResumesTheSavedBoardAndKeepsItsSettings() {
        Boards.save("JH 10C", "QS", "AS 2S 3S 4H 5H 6H 7C 8C 9C KD", "AH 2H 3H 4S 5S 6S 7D 8D 9D KC", TurnPanel.class);
        // The file holds both winScore 150 and savedWinScore 50, so the test shows that Continue
        // keeps the saved 50.
        Boards.write("saves/settings.json", "{\"winScore\":150,\"savedWinScore\":50,\"savedBoard\":\"other/faces/enemy_3\"}");
        start();
        assertTrue(host.words().toString(), host.words().containsAll(Arrays.asList("Continue", "New Game")));
        tap("Continue");
        host.frames(2);

        GameScreen game = round();
        assertTrue(game.current instanceof TurnPanel);
        // JH 10C leaves two cards in the draw pile, with QS on top of the discard.
        assertEquals(2, game.model.playerArea.cards.size());
        CardView top = game.model.enemyArea.cards.peek();
        assertEquals(CardFace.QUEEN, top.rank);
        assertEquals(CardSuit.SPADES, top.suit);
        assertEquals(10, game.model.handView.cards.size);
        assertEquals(50, DebugFlags.savedWinScore);
        assertEquals("other/faces/enemy_3", DebugFlags.opponentFace);
    }

    @Test
    public void newGameClearsScoresAndBoardAndDealsAfresh() {
        Boards.save("JH 10C", "QS", "AS 2S 3S 4H 5H 6H 7C 8C 9C KD", "AH 2H 3H 4S 5S 6S 7D 8D 9D KC", TurnPanel.class);
        Boards.write("saves/settings.json", "{\"playerScore\":40,\"enemyScore\":30}");
        start();
        tap("New Game");

        assertEquals(0, DebugFlags.playerScore);
        assertEquals(0, DebugFlags.enemyScore);
        JsonValue saved = settingsFile();
        assertEquals(0, saved.getInt("playerScore"));
        assertEquals(0, saved.getInt("enemyScore"));
        while (round().current instanceof DealState) host.frames(0.1f);  // the deal
        GameScreen game = round();
        assertEquals(10, game.model.handView.cards.size);
        assertEquals(10, game.model.boardView.cards.size);
        // 52 cards minus two hands of ten minus the one face-up discard.
        assertEquals(52 - 21, game.model.playerArea.cards.size());
    }

    @Test
    public void settingsTableChoosesThemeScoresAndClosesThreeWays() {
        start();
        MainMenuScreen2 menu = menu();
        tap("settings_button");
        assertTrue(menu.isTableVisible(menu.verticalTable));

        tap("right_button");
        assertEquals("Ocean", DebugFlags.currentTheme);
        assertEquals("Ocean", menu.tableNameLabel.text);
        assertEquals("Ocean", settingsFile().getString("currentTheme"));
        tap("left_button");
        assertEquals("Classic", DebugFlags.currentTheme);
        assertEquals("Classic", settingsFile().getString("currentTheme"));

        tap("50");
        // The chosen score button turns grey while the others stay white.
        assertEquals(Color.GRAY, menu.score50Button.getColor());
        assertEquals(Color.WHITE, menu.score100Button.getColor());
        assertEquals(50, settingsFile().getInt("winScore"));
        tap("15");
        assertEquals(Color.GRAY, menu.score15Button.getColor());
        assertEquals(Color.WHITE, menu.score10Button.getColor());
        assertEquals(15, settingsFile().getInt("knockThreshold"));

        tap("close_button");
        assertFalse(menu.isTableVisible(menu.verticalTable));
        assertFalse(host.words().contains("50"));
        tap("settings_button");
        // A tap outside the table closes it, just as close_button and the back key do.
        host.tap(1100, 360);  // outside the table
        host.frames(1.5f);
        assertFalse(menu.isTableVisible(menu.verticalTable));
        tap("settings_button");
        host.back();
        host.frames(1.5f);
        assertFalse(menu.isTableVisible(menu.verticalTable));
        assertTrue(host.words().contains("Play"));
    }

    @Test
    public void helpTableShowsHelpTextScrollsByPanAndCloses() {
        start();
        MainMenuScreen2 menu = menu();
        tap("help_button");
        assertTrue(menu.isTableVisible(menu.horizontalTable));
        assertEquals(Gdx.files.internal("help.txt").readString().replace("\r", ""), menu.helpText.getText());
        assertEquals(0, menu.helpText.getFirstLineShowing());

        // A 100 pixel upward pan scrolls the help text by one line, and the pan back returns it.
        host.drag(640, 560, 640, 460);  // finger up: the text moves on
        assertEquals(1, menu.helpText.getFirstLineShowing());
        host.drag(640, 460, 640, 560);  // finger down: back again
        assertEquals(0, menu.helpText.getFirstLineShowing());

        tap("close_button");
        assertFalse(menu.isTableVisible(menu.horizontalTable));
    }

    @Test
    public void soundButtonTurnsSoundOffAndOn() {
        start();
        Map<String, Sound> real = new HashMap<>(SoundAssets.instance.sounds);
        int[] plays = {0};
        // Counts play calls. Methods returning long get 1L, since play returns a sound id; all
        // others return null.
        Sound counting = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
            (proxy, method, args) -> {
                if (method.getName().equals("play")) plays[0]++;
                return method.getReturnType() == long.class ? 1L : null;
            });
        SoundAssets.instance.sounds.replaceAll((path, sound) -> counting);
        try {
            tap("sound_on_button");
            assertFalse(DebugFlags.soundEnabled);
            assertFalse(settingsFile().getBoolean("soundEnabled"));
            assertTrue(host.words().contains("sound_off_button"));
            assertFalse(host.words().contains("sound_on_button"));
            // The count is reset so that only the help and close taps below are counted.
            plays[0] = 0;
            tap("help_button");
            tap("close_button");
            assertEquals(0, plays[0]);

            tap("sound_off_button");
            assertTrue(DebugFlags.soundEnabled);
            assertTrue(settingsFile().getBoolean("soundEnabled"));
            assertTrue(host.words().contains("sound_on_button"));
            assertFalse(host.words().contains("sound_off_button"));
            tap("help_button");
            // Exactly one play for the help tap once sound is back on.
            assertEquals(1, plays[0]);
        } finally {
            SoundAssets.instance.sounds.putAll(real);
        }
    }

    @Test
    public void settingsScoresAndThemeAreReadBackAtTheNextStart() {
        start();
        DebugFlags.playerScore = 35;  // as finished rounds leave them; each save below keeps them
        DebugFlags.enemyScore = 12;
        tap("settings_button");
        tap("right_button");
        tap("150");
        tap("20");
        host.back();
        host.frames(1);
        tap("sound_on_button");

        start();  // the host puts every setting back to its default first
        MainMenuScreen2 menu = menu();
        assertEquals("Ocean", DebugFlags.currentTheme);
        // The texture in use must be the one loaded for Ocean, not just the name.
        assertSame(AssetStore.INSTANCE.themeTextures.get("Ocean"), AssetStore.INSTANCE.currentTheme);
        assertEquals("Ocean", menu.tableNameLabel.text);
        assertEquals(150, DebugFlags.winScore);
        assertEquals(20, DebugFlags.knockThreshold);
        assertEquals(35, DebugFlags.playerScore);
        assertEquals(12, DebugFlags.enemyScore);
        assertFalse(DebugFlags.soundEnabled);
        tap("settings_button");
        assertEquals(Color.GRAY, menu.score150Button.getColor());
        assertEquals(Color.GRAY, menu.score20Button.getColor());
        // sound_off_button shows because sound was left off.
        assertTrue(host.words().containsAll(Arrays.asList("Continue", "New Game", "sound_off_button")));
    }
}
