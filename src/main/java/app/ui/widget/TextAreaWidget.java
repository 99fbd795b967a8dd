/*
 * Scene2d TextArea given a generated unique id that serves as its name and match key, moved by
 * translate through moveBy, and fitted with its own input listener.
 */
package app.ui.widget;

import com.badlogic.gdx.scenes.scene2d.InputListener;

import c.c.a.actor.movable.Positioned;
import app.core.manager.IdGenerator;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;

public class TextAreaWidget extends TextArea implements Positioned {

    public final String id;

    public TextAreaWidget(String text, Skin skin) {
        super(text, skin);
        id = IdGenerator.instance.nextId();
    }

    @Override
    public String getName() {
        return id;
    }

    @Override
    public InputListener createInputListener() {
        // Keeps the inherited TextAreaListener handling except setCursorPosition, which the
        // subclass overrides.
        return new TextAreaInputListener();
    }

    @Override
    public void translate(float x, float y) {
        moveBy(x, y);
    }

    @Override
    public boolean matches(String key) {
        return id.equals(key);
    }

    /**
     * Inner class so that it can extend TextArea's listener for this widget.
     */
    public class TextAreaInputListener extends TextArea.TextAreaListener {

        @Override
        public void setCursorPosition(float x, float y) {
            // Pointer input does not move the cursor.
        }
    }
}
