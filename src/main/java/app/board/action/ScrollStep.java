/*
 * Advances the score count-up by one frame's delta, raising the round score and the displayed
 * difference together and refreshing the labels. It returns false until the remaining gap fits in
 * one step, then snaps to the final totals and returns true.
 */
package app.board.action;

import c.c.a.actor.filter.Matcher;
import app.game.AssetStore;
import app.game.GameScreen;

public class ScrollStep implements Matcher<Float> {
    public final RoundResultScreen.ScoreCountAnimator state;

    public ScrollStep(RoundResultScreen.ScoreCountAnimator scoreCountAnimator, RoundResultScreen roundResultScreen) {
        this.state = scoreCountAnimator;
    }

    @Override
    public boolean matches(Float delta) {
        // the last step would overshoot: snap to the final values
        if (Math.abs(this.state.displayedDifference - this.state.screen.difference) <= this.state.speed * delta.floatValue()) {
            this.state.screen.roundScore = this.state.screen.totalPoints;
            this.state.displayedDifference = this.state.screen.difference;
            RoundResultScreen.ScoreCountAnimator.refreshScoreLabels(this.state);
            System.out.println("Last Result...........");
            if (GameScreen.finishedGameCount % 2 == 0) {
                AssetStore.INSTANCE.showInterstitial();
            }
            return true;
        }
        RoundResultScreen roundResultScreen = this.state.screen;
        roundResultScreen.roundScore += this.state.progress * delta.floatValue();
        RoundResultScreen.ScoreCountAnimator scoreCountAnimator = this.state;
        scoreCountAnimator.displayedDifference += this.state.speed * delta.floatValue();
        RoundResultScreen.ScoreCountAnimator.refreshScoreLabels(this.state);
        return false;
    }
}
