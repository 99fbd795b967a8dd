package app.ui.board;

import app.game.AssetStore;
import app.util.CardFactory;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;

public class TextAreaPanListener extends GestureDetector.GestureAdapter {
    public final MainMenuScreen2 screen;
    public float accumulatedPan = 0;

    public TextAreaPanListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        Camera camera = AssetStore.INSTANCE.camera;
        // This shared vector is overwritten in place by unproject.
        Vector3 touch = CardFactory.tmpVector;
        touch.x = x;
        touch.y = y;
        touch.z = 0;
        Vector3 unproject = camera.unproject(touch);
        // Pans outside the help text bounds, in world coordinates, are ignored and do not
        // accumulate.
        if (unproject.x < screen.helpText.getX() ||
                unproject.x > screen.helpText.getX() + screen.helpText.getWidth() ||
                unproject.y < screen.helpText.getY() ||
                unproject.y > screen.helpText.getY() + screen.helpText.getHeight()) return false;

        accumulatedPan += deltaY;

        // Scroll by one line once the pan has covered three quarters of a line height
        if (Math.abs(accumulatedPan) < 0.75f*screen.helpText.getStyle().font.getLineHeight()) return false;
        accumulatedPan = 0;

        // Panning with positive deltaY moves to the line above the first one shown. Otherwise it
        // moves one past the last visible line; first 10, height 300 and line height 30 give 20.
        int newCursorY = deltaY > 0 ?
                screen.helpText.getFirstLineShowing() - 1:
                (int) (screen.helpText.getFirstLineShowing() + screen.helpText.getHeight()/screen.helpText.getStyle().font.getLineHeight());

        screen.helpText.moveCursorLine(newCursorY);
        return true;
    }
}
