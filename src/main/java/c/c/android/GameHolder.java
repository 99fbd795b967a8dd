/*
 * libGDX ApplicationAdapter that adds only a reference to a MainGame instance.
 */
package c.c.android;

import com.badlogic.gdx.ApplicationAdapter;
import c.cardgame.android.main.MainGame;

public class GameHolder extends ApplicationAdapter {
    public final MainGame game;

    public GameHolder(MainGame game) {
        this.game = game;
    }
}
