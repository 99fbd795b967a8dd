/*
 * Change handler for a screen button that plays the click sound, swaps which of two piles is
 * visible and changes a persisted sound flag.
 */
package app.game;

import engine.Engine;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.core.manager.SoundAssets;
import app.util.DebugFlags;

public class ShowOptionsListener extends ChangeListener {
	public final GameScreen screen;

	public ShowOptionsListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// Swaps drawPile for meldPile, clears soundEnabled, then saves; HideOptionsListener reverses
		// each step.
		SoundAssets.instance.play("sounds/button.ogg");
		screen.drawPile.setVisible(false);
		screen.meldPile.setVisible(true);
		DebugFlags.soundEnabled = false;

		// Saving after the flag change means the stored settings hold soundEnabled = false.
		Engine.saveSettings();
	}
}
