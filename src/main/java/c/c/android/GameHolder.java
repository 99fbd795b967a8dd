package c.c.android;

import c.b.a.b_2;
import c.cardgame.android.main.MainGame;

/**
 * Holds the MainGame given at construction; adds nothing else.
 */
public class GameHolder extends b_2 {
    public final MainGame game;

    public GameHolder(MainGame game) {
        this.game = game;
    }
}
