/*
 * Static game rules around the table: moveCard starts a card's flight and applyAction places it
 * when it lands, changeState and hasSaveFile write and test the board save, saveSettings and
 * loadSettings keep DebugFlags in a JSON file, loadSkin builds button skins and sumValues counts
 * deadwood. Throughout, the table's playerArea serves as the draw pile, enemyArea as the discard
 * pile, handView as the player's hand and boardView as the enemy's.
 */
package engine;

import app.core.manager.MovableManager;
import app.core.manager.SoundAssets;
import app.ui.tile.RotatedTile;
import app.util.Config;
import app.util.DebugFlags;
import app.util.Geometry;
import app.util.type.ActionType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import game.card.CardView;
import game.table.HandView;
import game.table.TableView;

/**
 * The game's rules for moving cards, saving and loading, and the skins of its buttons.
 */
public class Engine {

    /**
     * Flies the card to the destination; CardReachedListener calls applyAction when it arrives.
     * With sound set, the card sound plays as it leaves.
     */
    public static void moveCard(TableView table, CardView card, ActionType destination, boolean sound) {
        // Hands are centred: (4000 - 250) / 2 = 1875 is the left edge that centres one card.
        float x = (4000f - Config.cardWidth) * 0.5f;
        float y;
        float rotation = 0f;
        switch (destination) {
            case DISCARD_PILE:
                x = table.enemyArea.bounds.x;
                y = table.enemyArea.bounds.y;
                // Turned face up at departure, so the card shows its face while it flies.
                card.setFaceUp(true);
                break;
            case PLAYER_HAND:
                y = table.handView.state.handY;
                // Only the player's hand gets this rotation; every other destination keeps 0.
                rotation = (float) Math.PI;
                break;
            case ENEMY_HAND:
                y = table.boardView.state.handY;
                break;
            default:
                x = table.playerArea.bounds.x;
                y = table.playerArea.bounds.y;
        }
        // At least one unit: a card released a hair off its spot would otherwise creep by steps
        // below float precision and never arrive.
        float speed = Math.max(Geometry.distance(card.getX(), card.getY(), x, y), 1f) / 0.4f;
        // The speed makes every flight take about 0.4 seconds: a card 800 units away moves at 2000
        // units per second. The destination rides with the tile so the arrival knows which pile or
        // hand to fill.
        MovableManager.instance.add(new RotatedTile(card, x, y, rotation, speed, 0f, destination));
        if (sound) {
            // Discards play the place sound; every other destination plays the draw sound.
            SoundAssets.instance.play(destination == ActionType.DISCARD_PILE ? "sounds/card_place.ogg" : "sounds/card_draw.ogg");
        }
    }

    /**
     * Puts an arrived card on its pile or into its hand; with relayout set the hand finds its
     * melds again and fans out.
     */
    public static void applyAction(TableView table, CardView card, ActionType type, boolean relayout) {
        // Nothing moves or is drawn here; the card is already at its spot and only joins the
        // owning collection.
        switch (type) {
            case DRAW_PILE:
                table.playerArea.push(card);
                break;
            case DISCARD_PILE:
                table.enemyArea.push(card);
                break;
            default:
                HandView hand = type == ActionType.PLAYER_HAND ? table.handView : table.boardView;
                // Without relayout the card is only appended, and the caller must lay the hand out
                // later.
                hand.cards.add(card);
                if (relayout) {
                    // Melds are found first so the fan that follows places the cards by their new
                    // groups.
                    hand.update(false);
                    hand.deal(true, false);
                }
        }
    }

    /**
     * Saves the board with the state the game goes on in, for Continue.
     */
    public static void changeState(TableView table, Class state) {
        // Each pile and hand writes its own data; the file is overwritten, so only the latest
        // board is kept.
        JsonValue board = new JsonValue(JsonValue.ValueType.object);
        board.addChild("drawPile", table.playerArea.toData());
        board.addChild("discardPile", table.enemyArea.toData());
        board.addChild("playerHand", table.handView.toData());
        board.addChild("enemyHand", table.boardView.toData());
        // The fully qualified class name; its key is also the mark hasSaveFile looks for.
        board.addChild("state", new JsonValue(state.getName()));
        Gdx.files.local("saves/board.json").writeString(board.toJson(JsonWriter.OutputType.json), false);
    }

    /**
     * True when the save file holds a board; New Game and a round's end leave it empty.
     */
    public static boolean hasSaveFile() {
        FileHandle file = Gdx.files.local("saves/board.json");
        // An empty object such as "{}", which the tests find after a round ends, has no state key
        // and counts as no save.
        return file.exists() && new JsonReader().parse(file).has("state");
    }

    public static void saveSettings() {
        JsonValue settings = new JsonValue(JsonValue.ValueType.object);
        settings.addChild("soundEnabled", new JsonValue(DebugFlags.soundEnabled));
        settings.addChild("musicOn", new JsonValue(DebugFlags.musicOn));
        settings.addChild("currentTheme", new JsonValue(DebugFlags.currentTheme));
        settings.addChild("winScore", new JsonValue(DebugFlags.winScore));
        settings.addChild("knockThreshold", new JsonValue(DebugFlags.knockThreshold));
        settings.addChild("savedWinScore", new JsonValue(DebugFlags.savedWinScore));
        settings.addChild("savedKnockThreshold", new JsonValue(DebugFlags.savedKnockThreshold));
        // The opponent face is stored under the key savedBoard, and loadSettings reads it back
        // from the same key.
        settings.addChild("savedBoard", new JsonValue(DebugFlags.opponentFace));
        settings.addChild("playerScore", new JsonValue(DebugFlags.playerScore));
        settings.addChild("enemyScore", new JsonValue(DebugFlags.enemyScore));
        Gdx.files.local("saves/settings.json").writeString(settings.toJson(JsonWriter.OutputType.json), false);
    }

    /**
     * Reads back what saveSettings wrote; without a file the defaults stay.
     */
    public static void loadSettings() {
        FileHandle file = Gdx.files.local("saves/settings.json");
        if (!file.exists()) {
            return;
        }
        JsonValue settings = new JsonReader().parse(file);
        // Each key falls back to the current value, so a file with only some keys, such as the
        // tests' scores file, leaves the rest as they were.
        DebugFlags.soundEnabled = settings.getBoolean("soundEnabled", DebugFlags.soundEnabled);
        DebugFlags.musicOn = settings.getBoolean("musicOn", DebugFlags.musicOn);
        DebugFlags.currentTheme = settings.getString("currentTheme", DebugFlags.currentTheme);
        DebugFlags.winScore = settings.getInt("winScore", DebugFlags.winScore);
        DebugFlags.knockThreshold = settings.getInt("knockThreshold", DebugFlags.knockThreshold);
        DebugFlags.savedWinScore = settings.getInt("savedWinScore", DebugFlags.savedWinScore);
        DebugFlags.savedKnockThreshold = settings.getInt("savedKnockThreshold", DebugFlags.savedKnockThreshold);
        DebugFlags.opponentFace = settings.getString("savedBoard", DebugFlags.opponentFace);
        DebugFlags.playerScore = settings.getInt("playerScore", DebugFlags.playerScore);
        DebugFlags.enemyScore = settings.getInt("enemyScore", DebugFlags.enemyScore);
    }

    public static Skin loadSkin(String path) {
        // Without a font only the plain ButtonStyle is registered.
        return loadSkin(path, null);
    }

    /**
     * A skin from path_up.png and path_down.png whose default styles serve Button and, with a
     * font, TextButton and TextArea.
     */
    public static Skin loadSkin(String path, BitmapFont font) {
        Skin skin = new Skin();
        skin.add(path + "_up", new Texture(Gdx.files.internal(path + "_up.png")));
        skin.add(path + "_down", new Texture(Gdx.files.internal(path + "_down.png")));
        Button.ButtonStyle style = new Button.ButtonStyle();
        style.up = skin.getDrawable(path + "_up");
        style.down = skin.getDrawable(path + "_down");
        // Skin keeps resources per type, so the "default" ButtonStyle, TextButtonStyle and
        // TextFieldStyle do not replace each other.
        skin.add("default", style);
        if (font != null) {
            skin.add("default", new TextButton.TextButtonStyle(style.up, style.down, null, font));
            // The field uses the up image as background and white text, with no cursor or
            // selection drawable.
            skin.add("default", new TextField.TextFieldStyle(font, Color.WHITE, null, null, style.up));
        }
        return skin;
    }

    /**
     * Deadwood count of the cards: the sum of their rank values, as the knock button counts them.
     */
    public static int sumValues(Array<CardView> cards) {
        // An empty array gives 0. Example: 9H 6C 6S give 9 + 6 + 6 = 21, the enemy deadwood the
        // result test expects after 5D is laid off.
        int total = 0;
        for (CardView card : cards) {
            total += card.rank.value;
        }
        return total;
    }
}
