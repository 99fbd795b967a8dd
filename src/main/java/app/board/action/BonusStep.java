package app.board.action;

import c.b.a.n.a.j;
import c.b.a.s.a.i;
import c.c.a.actor.filter.Matcher;
import com.game.android.state.DebugFlags;
import com.game.android.state.result.EndResult;
import core.runtime.engine.Engine;
import java.util.Locale;

public class BonusStep implements Matcher<Float> {
    public final RoundResultScreen.ScoreCountAnimator state;

    public BonusStep(RoundResultScreen.ScoreCountAnimator scoreCountAnimator, RoundResultScreen roundResultScreen) {
        this.state = scoreCountAnimator;
    }

    @Override
    public boolean matches(Float delta) {
        i touchPad = i.enabled;
        if (this.state.screen.roundOutcome != EndResult.DRAW) {
            this.state.screen.bonusLabel.g(String.format(Locale.ENGLISH, "Bonus : %d %s", new Object[]{Integer.valueOf(this.state.screen.bonusPoints), this.state.screen.handLabel}));
            this.state.screen.roundScore += (float) this.state.screen.bonusPoints;
            // once the target is reached both saved scores start over
            if (this.state.screen.roundScore >= DebugFlags.targetScore) {
                DebugFlags.playerScore = 0;
                DebugFlags.opponentScore = 0;
            } else {
                // Only the side whose turn it is takes the round score, truncated to int. The
                // other saved score keeps its value.
                DebugFlags.playerScore = this.state.screen.playerTurn ? (int) this.state.screen.roundScore : DebugFlags.playerScore;
                DebugFlags.opponentScore = !this.state.screen.playerTurn ? (int) this.state.screen.roundScore : DebugFlags.opponentScore;
            }
            RoundResultScreen.ScoreCountAnimator.refreshScoreLabels(this.state);
            // Progress is saved only when the round is not a draw, after the saved scores are set.
            Engine.saveProgress();
        }
        // clear the saved board
        j fileStore = (j) Engine.files;
        // The board save is cleared on a draw as well.
        fileStore.d("saves/board.json").r("{}", false);
        // Both buttons get the same touchable setting, and this step always finishes in a single
        // frame.
        this.state.screen.mainMenuButton.setTouchable(touchPad);
        this.state.screen.nextRoundButton.setTouchable(touchPad);
        return true;
    }
}
