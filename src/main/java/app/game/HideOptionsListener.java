/*
 * Change handler for a screen button that flips the visibility of two of the screen's piles and
 * writes a persisted flag.
 */
package app.game;

import engine.Engine;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.core.manager.SoundAssets;
import app.util.DebugFlags;

public class HideOptionsListener extends ChangeListener {
	public final GameScreen screen;

	public HideOptionsListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// Undoes ShowOptionsListener: meldPile hidden, drawPile shown, soundEnabled set, then
		// settings saved.
		SoundAssets.instance.play("sounds/button.ogg");
		screen.meldPile.setVisible(false);
		screen.drawPile.setVisible(true);
		DebugFlags.soundEnabled = true;
		// Saving comes last, so the stored settings already hold the soundEnabled value set just
		// above.
		Engine.saveSettings();
	}
}
