/*
 * When the screen's movablesEmpty flag is set, schedules an immediate state change to
 * MainMenuScreen2 and queues the movables-emptied key; otherwise it does nothing.
 */
package app.game;

import c.c.a.actor.event.Callback;
import app.ui.board.MainMenuScreen2;
import app.core.manager.EventScheduler;

/** Inject UI state change after all movables are empty. */
public class EmptyMovablesListener implements Callback {
	public final GameScreen screen;

	public EmptyMovablesListener(GameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void accept(Object event) {
		Boolean hasIdleMovables = (Boolean) event;
		
		if(this.screen.movablesEmpty) {
			EventScheduler.instance.schedule("state-changed", MainMenuScreen2.class, 0.f);
			EventScheduler.instance.queueKey("movables-emptied", GameScreen.MOVABLES_EMPTIED_EVENT);
		}
	}
}
