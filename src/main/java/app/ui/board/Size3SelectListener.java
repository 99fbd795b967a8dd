/*
 * Button handler for the knock threshold of 20: it sets knockThreshold to 20, greys the 20 button
 * and turns the 10 and 15 buttons white to mark the choice, then persists settings.
 */
package app.ui.board;

import app.core.manager.SoundAssets;
import app.util.DebugFlags;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import engine.Engine;

public class Size3SelectListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public Size3SelectListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        // Only knockThreshold changes here; savedKnockThreshold is copied from it when a game is
        // started or a new game begins.
        DebugFlags.knockThreshold = 20;
        screen.score10Button.setColor(Color.WHITE);
        screen.score15Button.setColor(Color.WHITE);
        screen.score20Button.setColor(Color.GRAY);
        Engine.saveSettings();
    }
}
