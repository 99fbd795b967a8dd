/*
 * Button handler that turns sound off. It hides the sound-on button and shows the sound-off
 * button, so only one of the pair is visible, then clears soundEnabled and persists settings.
 */
package app.ui.board;

import app.core.manager.SoundAssets;
import app.util.DebugFlags;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import engine.Engine;

public class SoundOffListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public SoundOffListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        screen.soundOnButton.setVisible(false);
        screen.soundOffButton.setVisible(true);
        DebugFlags.soundEnabled = false;
        Engine.saveSettings();
    }
}
