package app.game;

import app.board.action.RoundResultScreen;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Toggles the pause state of the game when the back key is released.
 */
public class BackKeyListener extends Stage {
	public final GameScreen screen;

	public BackKeyListener(GameScreen screen) { this.screen = screen; }
	
	@Override
	public boolean keyUp(int keycode) {
		// The back key does nothing while the result screen is showing.
		if(keycode == Input.Keys.BACK &&
		   this.screen.current instanceof RoundResultScreen == false) {
			
			// Decides from the old paused value before it flips: a paused game resumes, otherwise
			// it pauses.
			if(this.screen.paused) { GameScreen.enableInput(this.screen); }
			else { GameScreen.disableInput(this.screen); }
			
			// Flips paused after the input change.
			this.screen.paused ^= true;
		}
		
		// The key still reaches the normal stage handling.
		return super.keyUp(keycode);
	}
}
