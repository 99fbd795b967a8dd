package app.game;

import base.data.prefs.Engine;
import c.b.a.s.a.b_2;
import c.b.a.s.a.k.d_2;
import app.core.manager.SoundAssets;
import c.cardgame.android.util.DebugFlags;

public class ShowOptionsListener extends d_2 {
	public final GameScreen screen;

	public ShowOptionsListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(d_2.a_2 event, b_2 actor) {
		// Swaps drawPile for meldPile, clears FRAME_RATE, then saves; HideOptionsListener reverses
		// each step.
		SoundAssets.instance.play("sounds/button.ogg");
		screen.drawPile.setVisible(false);
		screen.meldPile.setVisible(true);
		DebugFlags.FRAME_RATE = false;

		Engine.saveSettings();
	}
}
