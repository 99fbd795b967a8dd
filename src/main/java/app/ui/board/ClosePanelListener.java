/*
 * Button handler that plays the click sound and slides the screen's vertical table out, using the
 * same false flag the back key handler passes for a visible table.
 */
package app.ui.board;

import app.core.manager.SoundAssets;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class ClosePanelListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public ClosePanelListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        screen.moveTable(screen.verticalTable, false);
    }
}
