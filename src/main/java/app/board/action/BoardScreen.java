package app.board.action;

import c.c.a.actor.Renderable;
import c.c.a.actor.ResettableRenderable;
import c.c.a.actor.movable.Movable;
import app.core.manager.MovableManager;
import app.ui.tile.RotatedTile;
import game.card.CardView;
import game.table.TableView;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Predicate;

/**
 * Base board state that renders the table and the animated cards.
 */
public abstract class BoardScreen implements ResettableRenderable {
	public final TableView board;
	public final Predicate<Movable> filter;

	public BoardScreen(TableView board) {
		this.board = board;
		// Accepts only RotatedTile movables, and only when k returns false for the card on both
		// handView.cards and boardView.cards. The cast throws if the wrapped object is not a
		// CardView.
		this.filter = new Predicate<Movable>() {
			@Override
			public boolean evaluate(Movable o) {
				boolean accept = o instanceof RotatedTile;
				if (accept) {
					CardView card = (CardView)((RotatedTile)o).wrapped;
					accept = !(board.handView.cards.contains(card, false)||
							board.boardView.cards.contains(card, false));
				}
				return accept;
			}
		};
	}

	@Override
	public void render(Batch batch) {
		// The table is drawn first so moving cards appear over it.
		board.render(batch);
		MovableManager movableManager = MovableManager.instance;
		// Do not draw cards that are already held in a hand view.
		Predicate<Movable> filter = this.filter;
		// Render free movables first, then pinned movables.
		for (Movable m : movableManager.movables.values()) {
			if (filter.evaluate(m)) {
				((Renderable)m.getTarget()).render(batch);
			}
		}
		// Render all pinned movables.
		for (Movable o : movableManager.pinnedMovables.values()) {
			if (filter.evaluate(o)) {
				((Renderable)o.getTarget()).render(batch);
			}
		}
	}
}
