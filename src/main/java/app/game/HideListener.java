package app.game;

import c.b.a.s.a.b_2;
import c.b.a.s.a.k.d_2;
import app.core.manager.SoundAssets;

public class HideListener extends d_2 {
	public final GameScreen screen;

	public HideListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(d_2.a_2 event, b_2 actor) {
		// Resumes by clearing paused and re-enabling input.
		SoundAssets.instance.play("sounds/button.ogg");
		screen.paused = false;
		GameScreen.enableInput(screen);
	}
}
