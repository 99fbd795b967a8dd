/*
 * Plays the button sound, sets the round result screen's stateType to MainMenuScreen, then calls
 * RoundResultScreen.slideTableOff on that screen.
 */
package app.board.action;

import app.core.manager.SoundAssets;
import app.ui.board.MainMenuScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class OpenMainMenuListener extends ChangeListener {
    public final RoundResultScreen state;

    public OpenMainMenuListener(RoundResultScreen state) {
        super();
        this.state = state;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Return to main menu screen.
        SoundAssets.instance.play("sounds/button.ogg");
        // Set first so the screen handed to slideTableOff already carries this class.
        state.stateType = MainMenuScreen.class;
        RoundResultScreen.slideTableOff(state);
    }
}
