/*
 * Plays the button sound, sets the round result screen's stateType to MainMenuScreen2, then calls
 * RoundResultScreen.slideTableOff with that same screen.
 */
package app.board.action;

import app.core.manager.SoundAssets;
import app.ui.board.MainMenuScreen2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class OpenLevelSelectListener extends ChangeListener {
    public final RoundResultScreen state;

    public OpenLevelSelectListener(RoundResultScreen state) {
        super();
        this.state = state;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Switch to the level select screen.
        SoundAssets.instance.play("sounds/button.ogg");
        // Assigned before slideTableOff is called, so the screen passed in already holds the
        // chosen class.
        state.stateType = MainMenuScreen2.class;
        RoundResultScreen.slideTableOff(state);
    }
}
