/*
 * Button handler that plays the click sound and slides the horizontal table in, passing true,
 * which the other handlers use when showing a table.
 */
package app.ui.board;

import app.core.manager.SoundAssets;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class ShowSelectionPanelListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public ShowSelectionPanelListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        screen.moveTable(screen.horizontalTable, true);
    }
}
