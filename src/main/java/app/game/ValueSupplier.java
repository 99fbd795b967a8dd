/*
 * Raw Supplier that hands out the screen's updater field, read again on each get call.
 */
package app.game;

import java.util.function.Supplier;

public class ValueSupplier implements Supplier {
	public final GameScreen screen;

	public ValueSupplier(GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * Get the current value
	 */
	@Override
	public Object get() {
		return screen.updater;
	}
}
