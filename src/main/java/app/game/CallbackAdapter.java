/*
 * Callback that makes the renderer's current view the cached or newly created actor for the
 * received class.
 */
package app.game;

import c.c.a.actor.event.Callback;

public class CallbackAdapter implements Callback<Class> {
	public final AbstractRenderer renderer;

	public CallbackAdapter(AbstractRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void accept(Class aClass) {
		renderer.current = renderer.getActor(aClass);
	}
}
