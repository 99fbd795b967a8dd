package app.game;

import c.b.a.s.a.b_2;
import c.b.a.s.a.k.d_2;
import c.b.a.t.a_2;
import c.c.a.actor.event.EventBus;
import c.c.a.actor.marker.Marker;
import ordering.SortOrders;
import game.table.HandView;
import game.card.CardView;
import app.core.manager.EventScheduler;
import app.core.manager.SoundAssets;

public class MoveListener extends d_2 {
	public final GameScreen screen;

	public MoveListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(d_2.a_2 event, b_2 actor) {
		HandView view = screen.model.handView;
		// Presses are ignored while the hand is marked dirty.
		if (view.dirty)
			return;

		a_2<CardView> previous = new a_2<>(view.cards);
		Marker marker = screen.actionQueue.model;
		// The queue's model must be a SortOrders, or this cast throws ClassCastException.
		SortOrders orders = (SortOrders) marker;
		orders.sortAll(view.cards);
		// Cards are reordered in place first, so the view is refreshed before dealing.
		view.update(true);
		final boolean level = false;
		view.deal(true, level);
		// card_sort plays only if the order differs from the snapshot.
		Boolean ok = !previous.equals(view.cards);
		SoundAssets.instance.play(ok ? "sounds/card_sort.ogg" : "sounds/button.ogg");
		EventBus bus = EventScheduler.instance.buses.get("movable-added");
		if (bus != null)
			bus.publish(Boolean.TRUE);
	}
}
