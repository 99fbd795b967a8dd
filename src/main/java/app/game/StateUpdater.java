package app.game;

import c.c.a.actor.event.Callback;
import app.util.type.EndResult;

/**
 * Stores the auto-play flag and the end result on the screen.
 */
public class StateUpdater implements Callback<Object[]> {
	public final GameScreen screen;

	public StateUpdater(GameScreen screen) { this.screen = screen; }
	
	@Override
	public void accept(Object[] event) {
		// event[0] must be a Boolean and event[1] an EndResult. A null in event[0] fails when it
		// is unboxed.
		screen.autoPlay = (Boolean) event[0];
		screen.drawMode = (EndResult) event[1];
	}
}
