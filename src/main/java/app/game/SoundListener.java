package app.game;

import c.b.a.s.a.b_2;
import c.b.a.s.a.k.d_2;
import app.core.manager.SoundAssets;

public class SoundListener extends d_2 {
	public final GameScreen screen;

	public SoundListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(d_2.a_2 event, b_2 actor) {
		// The button sound is played first, before anything else in this handler.
		SoundAssets.instance.play("sounds/button.ogg");
		SoundAssets sounds = SoundAssets.instance;
		throw null;
	}
}
