/*
 * Matcher step that queues animated moves for the centre pile, the player and enemy areas, the
 * discard pile and the top and bottom piles. Each move is a PositionedTile put into the shared
 * movable map under its name, so a later tile with an equal name replaces an earlier one. Every
 * move's last argument is its distance divided by 0.5. Outside the deal state it also refreshes
 * both hand views. matches returns true on every call.
 */
package app.game;

import c.c.a.actor.filter.Matcher;
import app.board.action.DealState;
import game.table.HandView;
import app.core.manager.MovableManager;
import app.ui.tile.PositionedTile;
import game.card.view.ActorGroup;
import app.ui.widget.ButtonWidget;
import app.util.Config;
import app.util.Geometry;
import com.badlogic.gdx.math.Rectangle;

/**
 * Slides the table piles and areas into their play positions.
 */
public class LayoutSetup implements Matcher<Float> {
	public final GameScreen screen;
	
	public LayoutSetup(GameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean matches(Float delta) {
		GameScreen screen = this.screen;
		MovableManager manager = MovableManager.instance;
		
		// The centre pile keeps its x and slides to y -90.
		final ActorGroup leftPile = screen.centerPile;
		Rectangle bounds = leftPile.bounds;
		float begin = bounds.y;
		final float halfLayWidth = 0.5f;
		// From y 300 the distance is 390, giving 780.
		float speed = Geometry.distance(bounds.x, begin, bounds.x, -90) / halfLayWidth;
		PositionedTile tile = new PositionedTile<>(leftPile, bounds.x, -90, speed);
		
		manager.movables.put(tile.getName(), tile);
		// Move the player area into place.
		float x = 2000 - Config.cardWidth * 1.5f;
		float y = Config.HEIGHT * 0.55f;
		bounds = screen.model.playerArea.bounds;
		speed = Geometry.distance(bounds.x, bounds.y, x, y) / halfLayWidth;
		tile = new PositionedTile<>(screen.model.playerArea, x, y, speed);
		manager.movables.put(tile.getName(), tile);
		
		// Move the enemy area into place.
		x = (Config.cardWidth + 4000) * 0.5f;
		bounds = screen.model.enemyArea.bounds;
		speed = Geometry.distance(bounds.x, bounds.y, x, y) / halfLayWidth;
		tile = new PositionedTile<>(screen.model.enemyArea, x, y, speed);
		manager.movables.put(tile.getName(), tile);

		final ButtonWidget meld = screen.discardPile;
		// The discard pile moves horizontally to half its own width, keeping its y.
		float x1 = meld.getWidth() * 0.5f;
		float y1 = meld.getY();
		tile = new PositionedTile<>(meld, x1, y1, Geometry.distance(meld.getX(), y1, x1, y1) / halfLayWidth);
		
		manager.movables.put(tile.getName(), tile);
		
		final ActorGroup topPile = screen.topPile;
		bounds = topPile.bounds;
		begin = bounds.y;
		// The top pile moves horizontally to x 0.
		speed = Geometry.distance(bounds.x, begin, 0, begin) / halfLayWidth;
		
		tile = new PositionedTile<>(topPile, 0, begin, speed);
		
		manager.movables.put(tile.getName(), tile);
		// Move the bottom pile into place.
		final ActorGroup bottomPile = screen.bottomPile;
		bounds = bottomPile.bounds;
		
		// Puts the pile's right edge at 4000: a width of 150 gives x 3850.
		x = 4000 - bounds.width;
		y = bounds.y;
		speed = Geometry.distance(bounds.x, y, x, y) / 0.5f;
		tile = new PositionedTile<>(bottomPile, x, y, speed);
		manager.movables.put(tile.getName(), tile);
		
		// Outside the deal, refresh both hand views.
		if(!(screen.current instanceof DealState)) {
			// Each hand view gets update(false) before deal(false, false).
			HandView stack = screen.model.handView;
			stack.update(false);
			stack.deal(false, false);
			
			HandView cover = screen.model.boardView;
			cover.update(false);
			cover.deal(false, false);
		}
		
		return true;
	}
}
