package app.ui.board;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import app.core.manager.SoundAssets;

/**
 * Plays the button sound, then opens the developer page through Gdx.net. The screen argument is
 * ignored.
 */
public class DeveloperPageListener extends ChangeListener {

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");
        Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example+Studio");
    }

    public DeveloperPageListener(MainMenuScreen2 screen) {}
}
