package game.table;

import app.ui.pile.CardPile;
import c.c.a.actor.Renderable;
import com.badlogic.gdx.graphics.g2d.Batch;

public class TableView implements Renderable {
	public CardPile playerArea;
	public CardPile enemyArea;
	public HandView handView;
	public HandView boardView;
	
	/**
	 * Create table view object from the given ui panels
	 * param playerArea
	 * param enemyArea
	 * param handView
	 * param boardView
	 */
	public TableView(CardPile playerArea,
					 CardPile enemyArea, 
					 HandView handView,
					 HandView boardView) {
		this.playerArea = playerArea;
		this.enemyArea = enemyArea;
		this.handView = handView;
		this.boardView = boardView;
	}

	@Override
	public void render(Batch batch) {
		// Draw order sets layering: each later panel is drawn over the earlier ones, so the board
		// appears on top of the hand. All four panels must be non-null.
		this.playerArea.render(batch);
		this.enemyArea.render(batch);
		this.handView.render(batch);
		this.boardView.render(batch);
	}
}
