package steering;

import com.badlogic.gdx.utils.Array;

import app.ui.tile.RotatedTile;
import app.util.Config;

/**
 * Holds the queued tiles and the handY picked by the isPlayer flag
 */

public class GameState {

    /**
     * Both fields are final, so the handY picked here holds for the state's whole life.
     */
    public final boolean isPlayer;
    public final float handY;
    public final Array<RotatedTile> movables;

    public GameState(boolean isPlayer) {
        this.movables = new Array<>();
        this.isPlayer = isPlayer;
        handY = isPlayer ? Config.playerHandY : Config.enemyHandY;
    }
}
