/*
 * Button handler for the 150-point win target: it sets winScore to 150, greys the 150 button and
 * turns the 50 and 100 buttons white to mark the choice, then persists settings.
 */
package app.ui.board;

import app.core.manager.SoundAssets;
import app.util.DebugFlags;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import engine.Engine;

public class Level3SelectListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public Level3SelectListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        // Only winScore changes here; savedWinScore is copied from it when a game is started or a
        // new game begins.
        DebugFlags.winScore = 150;
        screen.score50Button.setColor(Color.WHITE);
        screen.score100Button.setColor(Color.WHITE);
        screen.score150Button.setColor(Color.GRAY);
        Engine.saveSettings();
    }
}
