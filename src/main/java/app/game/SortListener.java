package app.game;

import c.b.a.s.a.b_2;
import c.b.a.s.a.k.d_2;
import c.b.a.t.a_2;
import c.c.a.actor.event.EventBus;
import game.table.HandView;
import game.card.CardView;
import app.core.manager.EventScheduler;
import app.core.manager.SoundAssets;

public class SortListener extends d_2 {
	public final GameScreen screen;

	public SortListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(d_2.a_2 event, b_2 actor) {
		HandView view = screen.model.handView;
		// Presses are ignored while the hand is marked dirty.
		if (view.dirty)
			return;

		// Snapshot taken before sorting: card_sort plays only if the order changed, otherwise the
		// plain button sound.
		a_2<CardView> previous = new a_2<>(view.cards);
		screen.actionQueue.sort(view);
		final boolean level = false;
		view.deal(true, level);
		Boolean ok = !previous.equals(view.cards);
		SoundAssets.instance.play(ok ? "sounds/card_sort.ogg" : "sounds/button.ogg");
		// Nothing is published if no "movable-added" bus is registered.
		EventBus bus = EventScheduler.instance.buses.get("movable-added");
		if (bus != null)
			bus.publish(Boolean.TRUE);
	}
}
