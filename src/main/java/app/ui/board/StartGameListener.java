/*
 * Button handler that enters play. When the screen reports no saved game, it copies the current
 * win score and knock threshold into their saved fields, picks a random opponent face and persists
 * settings. A saved game keeps the values already stored. Either way, it then marks the state
 * listeners done and rebuilds the layout.
 */
package app.ui.board;

import app.core.manager.SoundAssets;
import app.game.AssetStore;
import app.util.CardFactory;
import app.util.DebugFlags;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import engine.Engine;

public class StartGameListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public StartGameListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        if (!screen.hasSavedGame()) {
            DebugFlags.savedWinScore = DebugFlags.winScore;
            DebugFlags.savedKnockThreshold = DebugFlags.knockThreshold;
            DebugFlags.opponentFace = CardFactory.randomKey(AssetStore.INSTANCE.pairedTextures);
            Engine.saveSettings();
        }
        // Set done before the layout rebuild runs.
        screen.stateListeners.done = true;
        MainMenuScreen2.layoutCards(screen, false);
    }
}
