/*
 * Button handler that begins a fresh match. It resets the finished-game count and both scores, and
 * copies the current win score and knock threshold into their saved fields. It then picks a random
 * opponent face from the paired textures, empties the board save file, persists settings and
 * rebuilds the layout.
 */
package app.ui.board;

import com.badlogic.gdx.Gdx;

import app.core.manager.SoundAssets;
import app.game.AssetStore;
import app.game.GameScreen;
import app.util.CardFactory;
import app.util.DebugFlags;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import engine.Engine;

public class NewGameListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public NewGameListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        GameScreen.finishedGameCount = 0;
        SoundAssets.instance.play("sounds/button.ogg");

        DebugFlags.savedWinScore = DebugFlags.winScore;
        DebugFlags.savedKnockThreshold = DebugFlags.knockThreshold;
        DebugFlags.playerScore = 0;
        DebugFlags.enemyScore = 0;

        DebugFlags.opponentFace = CardFactory.randomKey(AssetStore.INSTANCE.pairedTextures);
        // writeString with append false replaces the whole file, so any stored board becomes an
        // empty JSON object.
        Gdx.files.local("saves/board.json").writeString("{}", false);

        Engine.saveSettings();
        // Set done before the layout rebuild runs.
        screen.stateListeners.done = true;
        MainMenuScreen2.layoutCards(screen, false);
    }
}
