/*
 * Handles the gin button. It plays the click sound and takes the first card of the hand's discard
 * collection out of the hand. It re-lays out the remaining cards, animates that card to the
 * discard pile and ends the round with a gin result through TurnPanel.endGame.
 */
package app.board.action;

import game.table.HandView;
import game.card.CardView;
import app.core.manager.SoundAssets;
import app.util.type.ActionType;
import app.util.type.EndResult;
import engine.Engine;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class GinListener extends ChangeListener
{
    public final TurnPanel turn;

    public GinListener(TurnPanel turn)
    {
        this.turn = turn;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        SoundAssets.instance.play("sounds/button.ogg");

        HandView hand = turn.board.handView;

        CardView topCard = hand.discard.first();
        hand.removeCard(topCard);

        hand.update(false);
        hand.deal(true, false);

        Engine.moveCard(turn.board, topCard, ActionType.DISCARD_PILE, true);
        TurnPanel.endGame(turn, EndResult.GIN, turn.ginButton);
    }
}
