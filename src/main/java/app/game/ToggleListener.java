package app.game;

import c.b.a.s.a.b_2;
import c.b.a.s.a.k.d_2;
import app.core.manager.SoundAssets;

public class ToggleListener extends d_2 {
	public final GameScreen screen;

	public ToggleListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(d_2.a_2 event, b_2 actor) {
		SoundAssets.instance.play("sounds/button.ogg");
		// The test reads paused before it flips: leaving pause re-enables input, entering pause
		// disables it.
		if (screen.paused)
			GameScreen.enableInput(screen);
		else
			GameScreen.disableInput(screen);
		screen.paused = !screen.paused;
	}
}
