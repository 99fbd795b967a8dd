/*
 * Applies a round's bonus in one call: unless the round was a draw, it shows the bonus, adds it to
 * the shared round score, stores that score as the saved player or enemy score, refreshes the
 * labels and saves settings. It then wipes the saved board and makes both result buttons
 * touchable, returning true so the step counts as finished.
 */
package app.board.action;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import c.c.a.actor.filter.Matcher;
import app.util.DebugFlags;
import app.util.type.EndResult;
import engine.Engine;
import java.util.Locale;

public class BonusStep implements Matcher<Float> {
    public final RoundResultScreen.ScoreCountAnimator state;

    public BonusStep(RoundResultScreen.ScoreCountAnimator scoreCountAnimator, RoundResultScreen roundResultScreen) {
        this.state = scoreCountAnimator;
    }

    @Override
    public boolean matches(Float delta) {
        Touchable touchPad = Touchable.enabled;
        if (this.state.screen.roundOutcome != EndResult.DRAW) {
            this.state.screen.bonusLabel.setText(String.format(Locale.ENGLISH, "Bonus : %d %s", new Object[]{Integer.valueOf(this.state.screen.bonusPoints), this.state.screen.handLabel}));
            // Example: roundScore 12.5 plus bonusPoints 3 gives 15.5; with savedWinScore 20 the
            // else branch stores 15 for the side named by playerTurn, since the int cast
            // truncates, and the other side keeps its value.
            this.state.screen.roundScore += (float) this.state.screen.bonusPoints;
            // once the target is reached both saved scores start over
            if (this.state.screen.roundScore >= DebugFlags.savedWinScore) {
                DebugFlags.playerScore = 0;
                DebugFlags.enemyScore = 0;
            } else {
                DebugFlags.playerScore = this.state.screen.playerTurn ? (int) this.state.screen.roundScore : DebugFlags.playerScore;
                DebugFlags.enemyScore = !this.state.screen.playerTurn ? (int) this.state.screen.roundScore : DebugFlags.enemyScore;
            }
            RoundResultScreen.ScoreCountAnimator.refreshScoreLabels(this.state);
            Engine.saveSettings();
        }
        // clear the saved board
        Files fileStore = Gdx.files;
        // The false flag overwrites rather than appends, so the file holds only an empty JSON
        // object.
        fileStore.local("saves/board.json").writeString("{}", false);
        this.state.screen.mainMenuButton.setTouchable(touchPad);
        this.state.screen.nextRoundButton.setTouchable(touchPad);
        return true;
    }
}
