/*
 * Handles a tile's arrival: a RotatedTile event applies its effect to the table model with the
 * wrapped card, then schedules "card-reached" with that effect; other events are ignored. For
 * ordinals 2 and 3 the effect is applied only when the card is not already in the hand or board
 * view.
 */
package app.game;

import c.c.a.actor.event.Callback;
import app.board.action.DealState;
import game.card.CardView;
import app.core.manager.EventScheduler;
import app.ui.tile.RotatedTile;
import engine.Engine;

/**
 * Updates the piles when a movable reaches destination.
 */
public class CardReachedListener implements Callback {
	public final GameScreen screen;

	public CardReachedListener(GameScreen screen) { this.screen = screen; }
	
	@Override
	public void accept(Object event) {
		if(!(event instanceof RotatedTile)) {
			return;
		}
		RotatedTile tile = (RotatedTile) event;
		CardView card = (CardView) tile.wrapped;
		// Ordinals above 3 leave this false, so only the event is scheduled.
		boolean added = false;
		
		// Cards bound for a hand view are placed only if not already there.
		switch(tile.effect.ordinal()) {
		case 0:
		case 1:
			added = true;
			break;
		
		case 2:
			added = !screen.model.handView.cards.contains(card, false);
			break;
		
		case 3:
			added = !screen.model.boardView.cards.contains(card, false);
			break;
		}
		
		if(added) {
			Engine.applyAction(screen.model, card, tile.effect, !(screen.current instanceof DealState));
		}
		
		EventScheduler.instance.schedule("card-reached", tile.effect, 0.f);
	}
}
