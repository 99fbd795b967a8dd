/*
 * Prepares the score count-up in one call. On a draw it advances the shared sequence's index and
 * may show an interstitial. Otherwise it sets the speed and progress rates that ScrollStep reads
 * on each frame.
 */
package app.board.action;

import c.c.a.actor.filter.Matcher;
import app.game.AssetStore;
import app.game.GameScreen;
import command.SequenceCommand;
import app.util.type.EndResult;

public class DrawPhaseStep implements Matcher<Float> {
    public final RoundResultScreen.ScoreCountAnimator state;

    public DrawPhaseStep(RoundResultScreen.ScoreCountAnimator scoreCountAnimator, RoundResultScreen roundResultScreen) {
        this.state = scoreCountAnimator;
    }

    @Override
    public boolean matches(Float delta) {
        float displayedScore = this.state.screen.difference;
        if (this.state.screen.roundOutcome == EndResult.DRAW) {
            // a draw skips two steps of the sequence, as far as it goes
            if (this.state.sequence.index < this.state.sequence.commands.size - 1) {
                SequenceCommand sequenceCommand = this.state.sequence;
                sequenceCommand.index++;
            }
            if (this.state.sequence.index < this.state.sequence.commands.size - 1) {
                SequenceCommand sequenceCommand2 = this.state.sequence;
                sequenceCommand2.index++;
            }
            if (GameScreen.finishedGameCount % 2 == 0) {
                AssetStore.INSTANCE.showInterstitial();
            }
            return true;
        }
        // start counting the difference up from zero
        this.state.displayedDifference = 0.0f;
        // This rate covers the whole difference in 1.5 units of delta, so a difference of 30 gives
        // 20 per unit; progress moves roundScore at the same rate.
        this.state.speed = displayedScore / 1.5f;
        this.state.progress = this.state.speed;
        return true;
    }
}
