/*
 * Sorts and merges the player's hand through the action queue, deals the cards out again and picks
 * the sort sound only when their order changed.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import c.c.a.actor.event.EventBus;
import game.table.HandView;
import game.card.CardView;
import app.core.manager.EventScheduler;
import app.core.manager.SoundAssets;

public class SortListener extends ChangeListener {
	public final GameScreen screen;

	public SortListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		HandView view = screen.model.handView;
		// A dirty hand is left alone, with no sound and no event.
		if (view.dirty)
			return;

		// This snapshot lets the equals check below detect whether sortAndMerge and deal changed
		// the card order.
		Array<CardView> previous = new Array<>(view.cards);
		screen.actionQueue.sortAndMerge(view);
		view.deal(true, false);
		Boolean ok = !previous.equals(view.cards);
		SoundAssets.instance.play(ok ? "sounds/card_sort.ogg" : "sounds/button.ogg");
		// Other parts hear about the new layout only if a bus is registered under movable-added.
		EventBus bus = EventScheduler.instance.handlers.get("movable-added");
		if (bus != null)
			bus.publish(Boolean.TRUE);
	}
}
