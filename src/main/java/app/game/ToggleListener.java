/*
 * Pauses or resumes the screen on each change. Input is turned on when leaving pause and turned
 * off when entering it.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.core.manager.SoundAssets;

public class ToggleListener extends ChangeListener {
	public final GameScreen screen;

	public ToggleListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundAssets.instance.play("sounds/button.ogg");
		if (screen.paused)
			GameScreen.enableInput(screen);
		else
			GameScreen.disableInput(screen);
		// The flag flips after the branch, because the branch must read the old value.
		screen.paused = !screen.paused;
	}
}
