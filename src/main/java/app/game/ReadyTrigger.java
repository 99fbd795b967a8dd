/*
 * Sets the screen's ready flag and returns true, so GameScreen.update stops feeding its updater.
 */
package app.game;

import c.c.a.actor.filter.Matcher;

/**
 * Marks the game screen as ready.
 */
public class ReadyTrigger implements Matcher<Float> {
	public final GameScreen screen;
	
	public ReadyTrigger(GameScreen screen) { this.screen = screen; }
	
	@Override
	public boolean matches(Float delta) {
		this.screen.ready = true;
		
		return true;
	}
}
