/*
 * Builds the asset paths of the card themes and rebuilds card views from saved JSON. themePath
 * gives a theme's folder, cardPath a card's file inside it and highlightPath the matching
 * highlight file. MainGame loads textures under exactly these strings, and createCards looks them
 * up again with the same calls, so the three must agree with the asset folders.
 */
package app.util;

import app.util.type.CardFace;
import app.util.type.CardSuit;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import game.card.CardView;

import java.util.Locale;
import java.util.Map;

/**
 * Texture paths of the card themes, and cards made from saved data.
 */
public class CardFactory {
    /**
     * Shared scratch vector for screen to world conversions.
     */
    public static final Vector3 tmpVector = new Vector3();

    /**
     * Folder of a theme's textures: "Classic" gives "cards/classic".
     */
    public static String themePath(String theme) {
        // Lower-cased with Locale.ROOT so the path does not change with the device's language.
        return "cards/" + theme.toLowerCase(Locale.ROOT);
    }

    public static String cardPath(String themePath, CardFace face, CardSuit suit) {
        // Example: ("cards/classic", ACE, SPADES) gives "cards/classic/ace_spades.png".
        return themePath + "/" + face.name().toLowerCase(Locale.ROOT) + "_"
                + suit.name().toLowerCase(Locale.ROOT) + ".png";
    }

    public static String highlightPath(String cardPath) {
        // Every ".png" is replaced, so "cards/classic/ace_spades.png" becomes
        // "cards/classic/ace_spades_highlight.png".
        return cardPath.replace(".png", "_highlight.png");
    }

    /**
     * Picks one of the given textures' keys at random.
     */
    public static String randomKey(Map<String, ?> textures) {
        Array<String> keys = new Array<>(textures.keySet().toArray(new String[0]));
        // MathUtils.random(n) returns 0 to n inclusive, so size - 1 keeps the index in range; the
        // map must hold at least one key.
        return keys.get(MathUtils.random(keys.size - 1));
    }

    /**
     * Cards from a saved array of {suit, rank} objects, sized as Config says.
     */
    public static Array<CardView> createCards(JsonValue saved, String themePath, Map<String, Texture> textures, boolean faceUp) {
        Array<CardView> cards = new Array<>();
        for (JsonValue item = saved.child; item != null; item = item.next) {
            // The texts must match the enum constant names exactly; valueOf throws on any other
            // text.
            CardFace face = CardFace.valueOf(item.getString("rank"));
            CardSuit suit = CardSuit.valueOf(item.getString("suit"));
            String path = cardPath(themePath, face, suit);
            CardView card = new CardView(face, suit, new Sprite(textures.get(path)),
                    new Sprite(textures.get(themePath + "/back.png")), new Sprite(textures.get(highlightPath(path))), faceUp);
            // Every card from a save gets the same 250 by 350 size, whatever its texture's pixel
            // size.
            card.resize(Config.cardWidth, Config.cardHeight);
            cards.add(card);
        }
        return cards;
    }
}
