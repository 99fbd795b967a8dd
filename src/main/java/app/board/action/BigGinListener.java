/*
 * Ends the round as a big gin when its button fires: it plays the button sound, then passes the
 * panel, the result and the same button to TurnPanel.endGame.
 */
package app.board.action;

import app.core.manager.SoundAssets;
import app.util.type.EndResult;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class BigGinListener extends ChangeListener
{
    public final TurnPanel turn;

    public BigGinListener(TurnPanel turn)
    {
        this.turn = turn;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        SoundAssets.instance.play("sounds/button.ogg");
        TurnPanel.endGame(turn, EndResult.BIG_GIN, turn.bigGinButton);
    }
}
