package app.game;

import base.data.prefs.Engine;
import c.b.a.s.a.b_2;
import c.b.a.s.a.k.d_2;
import app.core.manager.SoundAssets;
import c.cardgame.android.util.DebugFlags;

public class HideOptionsListener extends d_2 {
	public final GameScreen screen;

	public HideOptionsListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(d_2.a_2 event, b_2 actor) {
		// Undoes ShowOptionsListener: meldPile hidden, drawPile shown, FRAME_RATE set, then
		// settings saved.
		SoundAssets.instance.play("sounds/button.ogg");
		screen.meldPile.setVisible(false);
		screen.drawPile.setVisible(true);
		DebugFlags.FRAME_RATE = true;
		Engine.saveSettings();
	}
}
