/*
 * Writes a saved board as JSON into the app's files folder for Continue to find. cards turns codes
 * into an array of suit and rank names through Cards, save joins both piles, both hands and the
 * state into one object, and write puts the text on disk; all of it must happen before a Host is
 * made.
 */
package com.ginrummy.game.host;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/** Writes a saved board for Continue, cards given as rank and suit letters: "AS 10H KD". */
public class Boards {
    static String cards(String codes) {
        StringBuilder out = new StringBuilder("[");
        // An all-blank string still yields one empty code, which is skipped below, so that pile
        // saves as [].
        for (String code : codes.trim().split("\\s+")) {
            if (code.isEmpty()) continue;
            // The comma goes before every object but the first, because until one object is added
            // the builder holds only the opening bracket.
            out.append(out.length() > 1 ? "," : "").append("{\"suit\":\"").append(Cards.suit(code).name()).append("\",\"rank\":\"").append(Cards.face(code).name()).append("\"}");
        }
        return out.append("]").toString();
    }

    /** Saves the board before the host starts; the last card of a pile is its top. */
    public static void save(String drawPile, String discardPile, String playerHand, String enemyHand, Class<?> state) {
        String json = "{\"drawPile\":{\"pile\":" + cards(drawPile) + "},\"discardPile\":{\"pile\":" + cards(discardPile)
            + "},\"playerHand\":{\"hand\":" + cards(playerHand) + "},\"enemyHand\":{\"hand\":" + cards(enemyHand)
            + "},\"state\":\"" + state.getName() + "\"}";
        write("saves/board.json", json);
    }

    /** Writes a file of the app's own, as an earlier run would have left it; call before the host starts. */
    public static void write(String path, String text) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
