/*
 * Sorts the player's hand in place with the action queue's graph used as a SortOrders, lays the
 * cards out again and plays a sort sound only when the order really changed.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import c.c.a.actor.event.EventBus;
import c.c.a.actor.marker.Marker;
import ordering.SortOrders;
import game.table.HandView;
import game.card.CardView;
import app.core.manager.EventScheduler;
import app.core.manager.SoundAssets;

public class MoveListener extends ChangeListener {
	public final GameScreen screen;

	public MoveListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		HandView view = screen.model.handView;
		// A dirty hand is skipped entirely: no sort, no sound and no event.
		if (view.dirty)
			return;

		// The copy is taken before sorting so the equals check below can compare the old order
		// with the new one element by element.
		Array<CardView> previous = new Array<>(view.cards);
		Marker marker = screen.actionQueue.graph;
		// The cast requires the graph to be a SortOrders, or this throws ClassCastException.
		SortOrders orders = (SortOrders) marker;
		orders.sortAll(view.cards);
		view.update(true);
		view.deal(true, false);
		Boolean ok = !previous.equals(view.cards);
		SoundAssets.instance.play(ok ? "sounds/card_sort.ogg" : "sounds/button.ogg");
		// The event goes out only when a bus is registered under movable-added.
		EventBus bus = EventScheduler.instance.handlers.get("movable-added");
		if (bus != null)
			bus.publish(Boolean.TRUE);
	}
}
