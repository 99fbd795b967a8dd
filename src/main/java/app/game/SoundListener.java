/*
 * Change handler for a screen button that plays the shared click sound when the button changes.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.core.manager.SoundAssets;

public class SoundListener extends ChangeListener {
	public final GameScreen screen;

	public SoundListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundAssets.instance.play("sounds/button.ogg");
		throw null;
	}
}
