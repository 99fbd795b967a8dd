/*
 * Button handler that turns sound on. It hides the sound-off button and shows the sound-on button,
 * so only one of the pair is visible, then sets soundEnabled and persists settings.
 */
package app.ui.board;

import app.core.manager.SoundAssets;
import app.util.DebugFlags;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import engine.Engine;

public class SoundOnListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public SoundOnListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        screen.soundOffButton.setVisible(false);
        screen.soundOnButton.setVisible(true);
        DebugFlags.soundEnabled = true;
        Engine.saveSettings();
    }
}
