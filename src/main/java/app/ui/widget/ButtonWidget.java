/*
 * Scene2d Button given a generated unique id that serves as its name and match key; translate
 * moves it through moveBy.
 */
package app.ui.widget;

import c.c.a.actor.movable.Positioned;
import app.core.manager.IdGenerator;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ButtonWidget extends Button implements Positioned {

    public final String id;

    public ButtonWidget(Skin skin) {
        super(skin);

        // The id is fixed here, and getName returns it in place of the Actor name.
        id = IdGenerator.instance.nextId();
    }

    @Override
    public String getName() {
        return id;
    }

    @Override
    public void translate(float x, float y) {
        moveBy(x, y);
    }

    @Override
    public boolean matches(String key) {
        return id.equals(key);
    }
}
