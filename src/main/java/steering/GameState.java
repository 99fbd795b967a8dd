package steering;

import app.ui.tile.RotatedTile;
import c.cardgame.android.util.Config;

/**
 * Holds the queued tiles and the speed picked by the instant flag
 */

public class GameState {

    /**
     * Both fields are final, so the speed picked here holds for the state's whole life.
     */
    public final boolean instant;
    public final float speed;
    public final c.b.a.t.a_2<RotatedTile> steps;

    public GameState(boolean instant) {
        this.steps = new c.b.a.t.a_2<>();
        this.instant = instant;
        speed = instant ? Config.instantSpeed : Config.normalSpeed;
    }
}
