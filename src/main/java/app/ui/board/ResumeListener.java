package app.ui.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import app.util.DebugFlags;
import app.core.manager.SoundAssets;
import engine.Engine;

/**
 * Turns music on: shows the music-on button, hides the music-off one, and sets the flag before
 * Engine.saveSettings.
 */
public class ResumeListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public ResumeListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        screen.musicOffButton.setVisible(false);
        screen.musicOnButton.setVisible(true);
        DebugFlags.musicOn = true;

        Engine.saveSettings();

    }
}
