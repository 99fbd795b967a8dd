/*
 * Handles the knock button: it plays the click sound, chooses one card with the panel's meld
 * checker, takes it out of the hand, re-lays out the hand, animates it to the discard pile and
 * ends the round with a knock result.
 */
package app.board.action;

import game.table.HandView;
import game.card.CardView;
import app.core.manager.SoundAssets;
import app.util.DebugFlags;
import app.util.type.ActionType;
import app.util.type.EndResult;
import engine.Engine;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class KnockListener extends ChangeListener
{
    public final TurnPanel turn;

    public KnockListener(TurnPanel turn)
    {
        this.turn = turn;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        SoundAssets.instance.play("sounds/button.ogg");

        HandView hand = turn.board.handView;

        // The drawn card is passed only when it came from the discard pile, with the same
        // arguments the panel's card-reached callback uses to price the button, so the card
        // removed here is the one left out of the shown knock count.
        CardView targetMeld = turn.meldChecker.pickPartner(hand,
                turn.takenFromDiscard ? turn.pickedCard : null, DebugFlags.savedKnockThreshold);

        hand.removeCard(targetMeld);

        hand.update(false);
        hand.deal(true, false);

        Engine.moveCard(turn.board, targetMeld, ActionType.DISCARD_PILE, true);
        TurnPanel.endGame(turn, EndResult.KNOCK, turn.knockButton);
    }
}
