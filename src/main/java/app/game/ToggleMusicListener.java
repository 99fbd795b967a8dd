package app.game;

import base.data.prefs.Engine;
import c.b.a.s.a.b_2;
import c.b.a.s.a.k.d_2;
import app.core.manager.SoundAssets;
import c.cardgame.android.util.DebugFlags;

public class ToggleMusicListener extends d_2 {
	public final GameScreen screen;

	public ToggleMusicListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(d_2.a_2 event, b_2 actor) {
		SoundAssets.instance.play("sounds/button.ogg");
		if (SoundAssets.instance == null)
			throw null;
		// Hides scorePile, shows handPile, sets DebugFlags.MUSIC to true, then saves settings.
		screen.scorePile.setVisible(false);
		screen.handPile.setVisible(true);
		DebugFlags.MUSIC = true;
		Engine.saveSettings();
	}
}
