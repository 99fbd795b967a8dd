/*
 * Button handler that plays the click sound, clears the screen's paused flag and turns input back
 * on through GameScreen.enableInput.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.core.manager.SoundAssets;

public class HideListener extends ChangeListener {
	public final GameScreen screen;

	public HideListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundAssets.instance.play("sounds/button.ogg");
		screen.paused = false;
		GameScreen.enableInput(screen);
	}
}
