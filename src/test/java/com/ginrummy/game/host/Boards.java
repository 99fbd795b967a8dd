package com.ginrummy.game.host;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/** Writes a saved board for Continue, cards given as rank and suit letters: "AS 10H KD". */
public class Boards {
    private static final String RANKS = "A 2 3 4 5 6 7 8 9 10 J Q K";
    private static final String[] NAMES = {"ACE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE",
        "TEN", "JACK", "QUEEN", "KING"};

    static String cards(String codes) {
        StringBuilder out = new StringBuilder("[");
        for (String code : codes.trim().split("\\s+")) {
            if (code.isEmpty()) continue;
            String rank = NAMES[java.util.Arrays.asList(RANKS.split(" ")).indexOf(code.substring(0, code.length() - 1))];
            String suit = "S".equals(code.substring(code.length() - 1)) ? "SPADES" : "H".equals(code.substring(code.length() - 1))
                ? "HEARTS" : "C".equals(code.substring(code.length() - 1)) ? "CLUBS" : "DIAMONDS";
            out.append(out.length() > 1 ? "," : "").append("{\"suit\":\"").append(suit).append("\",\"rank\":\"").append(rank).append("\"}");
        }
        return out.append("]").toString();
    }

    /** Saves the board before the host starts; the last card of a pile is its top. */
    public static void save(String drawPile, String discardPile, String playerHand, String enemyHand, Class<?> state) {
        String json = "{\"drawPile\":{\"pile\":" + cards(drawPile) + "},\"discardPile\":{\"pile\":" + cards(discardPile)
            + "},\"playerHand\":{\"hand\":" + cards(playerHand) + "},\"enemyHand\":{\"hand\":" + cards(enemyHand)
            + "},\"state\":\"" + state.getName() + "\"}";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saves/board.json");
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(json);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
