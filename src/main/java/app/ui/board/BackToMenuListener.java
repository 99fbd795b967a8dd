/*
 * Button listener that plays the button sound, then calls moveTable on the screen's
 * horizontalTable with false.
 */
package app.ui.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import app.core.manager.SoundAssets;

public class BackToMenuListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public BackToMenuListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }


    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        screen.moveTable(screen.horizontalTable, false);
    }
}
