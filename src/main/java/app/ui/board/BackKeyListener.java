/*
 * A Stage that, when the Android back key is released, slides the screen's active table out if it
 * is showing, then hands the key to normal Stage handling.
 */
package app.ui.board;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class BackKeyListener extends Stage {
    public final MainMenuScreen2 screen;

    public BackKeyListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.BACK) {
            if (screen.activeTable != null && screen.isTableVisible(screen.activeTable)) {
                screen.moveTable(screen.activeTable, false);
            }
        }
        return super.keyUp(keycode);
    }
}
