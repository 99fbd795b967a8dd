/*
 * Checks the round's scoring by building a RoundResultScreen over the table of a knock round that
 * ResultJobsTest leaves running, then setting the outcome, who ended the round and both deadwood
 * totals directly. show runs ShowResultAction once and reads back the labels. bonus runs BonusStep
 * once and reads the static DebugFlags scores, which serve as both input and output.
 */
package app.board.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.DebugFlags;
import app.util.type.EndResult;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import game.table.TableView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ShowResultAction's and BonusStep's scoring rules, on result screens built over a running round's table. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

    static TableView table() {
        ResultJobsTest.knockRound();
        return ResultJobsTest.game().model;
    }

    /** Shows the result of a round that ended as outcome; playerEnded: the player knocked or went gin. */
    static String show(TableView table, EndResult outcome, boolean playerEnded, int playerDeadwood, int enemyDeadwood) {
        RoundResultScreen r = new RoundResultScreen(table, ResultJobsTest.game().stage);
        r.roundOutcome = outcome;
        r.playerTurn = playerEnded;
        table.handView.total = playerDeadwood;
        table.boardView.total = enemyDeadwood;
        // One matches call applies the scoring straight away, with no animation.
        r.new ShowResultAction().matches(0f);
        // the result, who scores, the score to count up to, the bonus and whether Next Round stays
        return r.resultLabel.text + " " + (outcome == EndResult.DRAW ? "-" : r.playerTurn ? "player" : "enemy") + " "
                + r.totalPoints + " +" + r.bonusPoints + r.handLabel + (r.nextRoundButton.isVisible() ? "" : " last");
    }

    @Test
    public void bonusGoesToUndercutGinAndBigGinAndTheWinnerScoresTheDifference() {
        TableView t = table();
        DebugFlags.playerScore = 10;
        DebugFlags.enemyScore = 20;
        // 30 - 5 = 25 added to the player's 10 makes 35.
        assertEquals("YOU WON! player 35 +0", show(t, EndResult.KNOCK, true, 5, 30));
        // A knock with 8 against 6 is undercut: 2 added to the enemy's 20 makes 22, plus the 25
        // bonus.
        assertEquals("ENEMY WON! enemy 22 +25for Undercut", show(t, EndResult.KNOCK, true, 8, 6));
        // Equal deadwood also counts as undercut, so the difference 0 leaves the enemy at 20.
        assertEquals("ENEMY WON! enemy 20 +25for Undercut", show(t, EndResult.KNOCK, true, 7, 7));
        assertEquals("ENEMY WON! enemy 36 +0", show(t, EndResult.KNOCK, false, 20, 4));
        // The enemy knocked with 9 against the player's 3: 6 + 10 = 16.
        assertEquals("YOU WON! player 16 +25for Undercut", show(t, EndResult.KNOCK, false, 3, 9));
        assertEquals("YOU WON! player 50 +25for Gin", show(t, EndResult.GIN, true, 0, 40));
        // Big Gin scores the loser's 12 added to 20 and carries a bonus of 31.
        assertEquals("ENEMY WON! enemy 32 +31for Big Gin", show(t, EndResult.BIG_GIN, false, 12, 0));
        assertEquals("DRAW! - 0 +0", show(t, EndResult.DRAW, false, 12, 30));
        // Next Round goes once the score with its bonus reaches the win score
        DebugFlags.playerScore = 60;
        // 75 + 25 reaches 100, so Next Round hides; 74 + 25 = 99 keeps it.
        assertEquals("YOU WON! player 75 +25for Gin last", show(t, EndResult.GIN, true, 0, 15));
        assertEquals("YOU WON! player 74 +25for Gin", show(t, EndResult.GIN, true, 0, 14));
    }

    /** Runs BonusStep for a round whose winner counted up to roundScore; gives "player enemy" saved after it. */
    static String bonus(TableView table, EndResult outcome, boolean playerScores, int roundScore, int bonus) {
        RoundResultScreen r = new RoundResultScreen(table, ResultJobsTest.game().stage);
        r.roundOutcome = outcome;
        r.playerTurn = playerScores;
        r.roundScore = roundScore;
        r.bonusPoints = bonus;
        Gdx.files.local("saves/board.json").writeString("{\"state\":\"x\"}", false);
        new BonusStep(r.new ScoreCountAnimator(), r).matches(0f);
        assertEquals("{}", Gdx.files.local("saves/board.json").readString());
        assertEquals(Touchable.enabled, r.nextRoundButton.getTouchable());
        assertEquals(Touchable.enabled, r.mainMenuButton.getTouchable());
        return DebugFlags.playerScore + " " + DebugFlags.enemyScore;
    }

    @Test
    public void bonusStepAddsTheBonusForTheScorerAndStartsBothScoresAgainAtTheWinScore() {
        TableView t = table();
        DebugFlags.savedWinScore = 100;
        DebugFlags.playerScore = 50;
        DebugFlags.enemyScore = 40;
        assertEquals("50 40", bonus(t, EndResult.DRAW, true, 50, 0));
        // roundScore is the total already counted up to, so 60 plus the 25 bonus becomes the
        // player's 85.
        assertEquals("85 40", bonus(t, EndResult.GIN, true, 60, 25));
        assertEquals("85 70", bonus(t, EndResult.KNOCK, false, 70, 0));
        assertEquals("85 99", bonus(t, EndResult.KNOCK, false, 74, 25));
        assertTrue(Gdx.files.local("saves/settings.json").readString().contains("\"playerScore\":85,\"enemyScore\":99"));
        // 69 + 31 reaches 100 exactly
        assertEquals("0 0", bonus(t, EndResult.BIG_GIN, true, 69, 31));
        assertTrue(Gdx.files.local("saves/settings.json").readString().contains("\"playerScore\":0,\"enemyScore\":0"));
    }
}
