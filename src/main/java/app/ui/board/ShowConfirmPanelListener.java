/*
 * Button handler that makes the selected theme card's face fully opaque, undoing the zero alpha
 * the page listeners give incoming cards, then slides the vertical table in.
 */
package app.ui.board;

import app.core.manager.SoundAssets;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class ShowConfirmPanelListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public ShowConfirmPanelListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        screen.tables.get(screen.selectedIndex).value.faceSprite.setAlpha(1);
        screen.moveTable(screen.verticalTable, true);
    }
}
