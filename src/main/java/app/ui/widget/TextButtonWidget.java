/*
 * TextButton counterpart of ButtonWidget: a generated unique id acts as its name and match key,
 * and translate shifts it by the given amounts through moveBy.
 */
package app.ui.widget;

import c.c.a.actor.movable.Positioned;
import app.core.manager.IdGenerator;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class TextButtonWidget extends TextButton implements Positioned {

    public final String id;

    public TextButtonWidget(String text, Skin skin) {
        super(text, skin);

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
        // Matches only its own generated id.
        return id.equals(key);
    }
}
