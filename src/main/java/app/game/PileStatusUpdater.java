package app.game;

import c.c.a.actor.event.Callback;
import app.util.DebugFlags;
import app.util.type.ActionType;
import com.badlogic.gdx.graphics.Color;

/** Updates Pile status with colored images. */
public class PileStatusUpdater implements Callback {
	public final GameScreen screen;

	public PileStatusUpdater(GameScreen screen) { this.screen = screen; }
	
	@Override
	public void accept(Object event) {
		ActionType effect = (ActionType) event;
		
		// && binds tighter than ||. DISCARD_PILE always refreshes, while PLAYER_HAND refreshes
		// only while menuState is set.
		if (screen.menuState != null && effect == ActionType.PLAYER_HAND || effect == ActionType.DISCARD_PILE) {
			screen.statusLabel.setText(screen.formatProgress(screen.model.handView.total));
			// Green while the total stays at or below DebugFlags.savedKnockThreshold, scarlet once it
			// exceeds it.
			screen.statusLabel.setTint(screen.model.handView.total <= DebugFlags.savedKnockThreshold ? Color.GREEN : Color.SCARLET);
			screen.centerPile.syncChildren();
		}
	}
}
