/*
 * Converts between codes such as "10H" and the game's card types purely by position. A rank's
 * index in RANKS and a suit letter's index in SUITS are used as the CardFace and CardSuit
 * ordinals, so both lists must keep the enums' order.
 */
package com.ginrummy.game.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Sprite;

import app.util.type.CardFace;
import app.util.type.CardSuit;
import game.card.CardView;

/** Cards named by codes of rank and suit letter (S, H, C, D): "7S", "10H", "KD". */
public class Cards {
    private static final List<String> RANKS = Arrays.asList("A 2 3 4 5 6 7 8 9 10 J Q K".split(" "));
    private static final String SUITS = "SHCD";

    public static CardFace face(String code) {
        // The rank is all but the last character: "10H" gives "10", index 9. An unknown rank gives
        // -1 and an out-of-bounds exception.
        return CardFace.values()[RANKS.indexOf(code.substring(0, code.length() - 1))];
    }

    public static CardSuit suit(String code) {
        return CardSuit.values()[SUITS.indexOf(code.charAt(code.length() - 1))];
    }

    /** A card with blank sprites: no textures, so no GL is needed. */
    public static CardView card(CardFace face, CardSuit suit) {
        return new CardView(face, suit, new Sprite(), new Sprite(), new Sprite(), true);
    }

    public static CardView card(String code) {
        return card(face(code), suit(code));
    }

    public static String code(CardView card) {
        // This inverts face and suit, so code(card("10H")) is "10H".
        return RANKS.get(card.rank.ordinal()) + SUITS.charAt(card.suit.ordinal());
    }

    public static String codes(Iterable<CardView> cards) {
        List<String> out = new ArrayList<>();
        for (CardView c : cards) out.add(code(c));
        return String.join(" ", out);
    }
}
