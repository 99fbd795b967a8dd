/*
 * Change handler for a screen button that plays the click sound, changes one pair of visible piles
 * and one persisted flag.
 */
package app.game;

import engine.Engine;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.core.manager.SoundAssets;
import app.util.DebugFlags;

public class ToggleMusicListener extends ChangeListener {
	public final GameScreen screen;

	public ToggleMusicListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundAssets.instance.play("sounds/button.ogg");
		if (SoundAssets.instance == null)
			throw null;
		// Hides scorePile, shows handPile, sets DebugFlags.musicOn to true, then saves settings.
		screen.scorePile.setVisible(false);
		screen.handPile.setVisible(true);
		DebugFlags.musicOn = true;
		// Saving follows the flag write, so the stored settings keep musicOn set to true.
		Engine.saveSettings();
	}
}
