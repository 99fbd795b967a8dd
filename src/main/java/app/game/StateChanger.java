/*
 * Switches the game screen's current state to the class carried by the event, after resetting the
 * turn panel. A player area of two cards or fewer overrides the request with the round result
 * screen and a draw. For the turn panel class, the existing menuState becomes current and may
 * knock. Any other class comes from getActor and leaves knocking off. For the round result, the
 * pile exit moves and stored outcome are handed to the result screen, the turn panel is dropped
 * and three event keys are queued.
 */
package app.game;

import c.c.a.actor.event.Callback;
import c.c.a.actor.movable.Movable;
import app.board.action.PlayState;
import app.board.action.RoundResultScreen;
import app.board.action.TurnPanel;
import app.core.manager.EventScheduler;
import app.ui.tile.PositionedTile;
import app.util.Geometry;
import app.util.type.EndResult;
import com.badlogic.gdx.utils.Array;

/**
 * Switches the game screen to the state class it receives.
 */
public class StateChanger implements Callback {
	public final GameScreen screen;
	public final String stateKey;

	public StateChanger(GameScreen screen, String key) {
		this.screen = screen;
		this.stateKey = key;
	}
	
	@Override
	public void accept(Object event) {
		Class narrow = (Class) event;
		// menuState must be non-null here; once a round result sets it to null, this call throws
		// NullPointerException.
		screen.menuState.reset();
		// Two cards or fewer in the player area end the round as a draw.
		if (screen.model.playerArea.cards.size() <= 2) {
			// With 2 cards the round ends as a draw with autoPlay false; with 3 the requested
			// class stands.
			narrow = RoundResultScreen.class;
			screen.autoPlay = false;
			screen.drawMode = EndResult.DRAW;
		}
		
		// Compared by simple name, not by class identity.
		if (narrow.getSimpleName().equals(TurnPanel.class.getSimpleName())) {
			screen.menuState.setCanKnock(true);
			screen.current = screen.menuState;
			
			// The turn panel shows the top pile face up and the bottom face down; the play state
			// reverses both.
			screen.topPile.setFaceUp(true);
			screen.bottomPile.setFaceUp(false);
		} else {
			screen.current = screen.getActor(narrow);
			
			if (screen.current instanceof PlayState) {
				screen.topPile.setFaceUp(false);
				screen.bottomPile.setFaceUp(true);
			} else if (screen.current instanceof RoundResultScreen) {
				// Exit menu state
				screen.menuState = null;
				
				// Unlike the other three moves, the centre pile's last argument is the plain
				// distance: height 200 and y 100 give target y -300 and 400.
				final Movable[] movables =
						{
								new PositionedTile<>(screen.centerPile, screen.centerPile.bounds.x,
										-screen.centerPile.bounds.height * 1.5f,
										Math.abs(screen.centerPile.bounds.height * 1.5f + screen.centerPile.bounds.y)),
								
								new PositionedTile<>(screen.discardPile, -screen.discardPile.getWidth() * 1.5f,
										screen.discardPile.getY(), Geometry
										.distance(screen.discardPile.getX(), screen.discardPile.getY(),
												-screen.discardPile.getWidth() * 1.5f,
												screen.discardPile.getY()) / 0.5f),
								
								new PositionedTile<>(screen.topPile, -screen.topPile.bounds.width * 1.5f,
										screen.topPile.bounds.y, Geometry
										.distance(screen.topPile.bounds.x, screen.topPile.bounds.y,
												-screen.topPile.bounds.width * 1.5f,
												screen.topPile.bounds.y) / 0.5f),
								
								new PositionedTile<>(screen.bottomPile,
										screen.bottomPile.bounds.width * 0.5f + 4000,
										screen.bottomPile.bounds.y,
										Geometry.distance(screen.bottomPile.bounds.x, screen.bottomPile.bounds.y,
												screen.bottomPile.bounds.width * 0.5f + 4000,
												screen.bottomPile.bounds.y) / 0.5f), };
				
				final Array<Movable> movableArray = new Array<>(movables);
				
				RoundResultScreen resultScreen = (RoundResultScreen) screen.current;
				// The stored autoPlay flag becomes the result screen's playerTurn.
				boolean playerTurn = screen.autoPlay;
				EndResult drawMode = screen.drawMode;
				
				resultScreen.pendingEffects = movableArray;
				resultScreen.playerTurn = playerTurn;
				resultScreen.roundOutcome = drawMode;
				
				EventScheduler.instance.queueKey("card-reached", GameScreen.CARD_REACHED_EVENT);
				EventScheduler.instance.queueKey("movable-reached", GameScreen.MOVABLE_REACHED_EVENT);
				EventScheduler.instance.queueKey("state-changed", stateKey);
			}
			
			// Reads menuState again because the result branch may have just set it to null, which
			// leaves knocking untouched.
			final TurnPanel menuState = screen.menuState;
			if (menuState != null) {
				menuState.setCanKnock(false);
			}
		}
	}
}
