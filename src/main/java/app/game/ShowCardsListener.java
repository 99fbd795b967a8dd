/*
 * Sends the whole table off screen as a batch of timed moves when its button changes. It first
 * clears pending moves and turns input back on. It then queues one movable for each hand and board
 * card, each pile, the discard button and the turn panel's active button, if there is one. Each
 * movable is stored in MovableManager.movables under its name, so a later entry with the same name
 * replaces an earlier one. Each duration is a distance divided by a speed of 0.5. Last, it queues
 * four scheduler keys and sets movablesEmpty.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import app.board.action.TurnPanel;
import game.table.HandView;
import game.table.TableView;
import game.card.CardView;
import app.core.manager.EventScheduler;
import app.core.manager.MovableManager;
import app.core.manager.SoundAssets;
import app.ui.pile.CardPile;
import app.ui.tile.PositionedTile;
import app.ui.tile.RotatedTile;
import game.card.view.ActorGroup;
import app.ui.widget.ButtonWidget;
import app.util.Config;
import app.util.Geometry;
import c.common.code.outline.Outline;

public class ShowCardsListener extends ChangeListener {
	public final GameScreen screen;

	public ShowCardsListener(GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * Queues one RotatedTile for each card. The tile keeps the card's x and moves it to the given
	 * y, and its time depends on the vertical distance only.
	 */
	public final void addRow(MovableManager manager, Array<CardView> cards, float y) {
		final float speed = 0.5f;

		float currentY;
		float duration;
		for (CardView item : cards) {
			currentY = item.getY();
			// Example: a card at y = 300 sent to y = -150 travels 450, so its duration is 450 /
			// 0.5 = 900. A card already at y gets 0.
			duration = Math.abs(currentY - y) / speed;
			final PositionedTile tile = new RotatedTile(item, item.getX(), y, 0.0f, duration, 0.0f, null);
			manager.movables.put(tile.getName(), tile);
		}
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundAssets.instance.play("sounds/button.ogg");
		MovableManager manager = MovableManager.instance;
		// Clearing first drops any moves still pending, so only the slides queued below run.
		manager.clear();
		GameScreen.enableInput(screen);

		// Slide all cards off screen
		TableView table = screen.model;
		HandView handView = table.handView;
		HandView boardView = table.boardView;
		// The hand targets y = -1.5 × Config.cardHeight. The board targets Config.HEIGHT + 0.5 × Config.cardHeight,
		// on the opposite side.
		addRow(manager, handView.cards, -Config.cardHeight * 1.5f);
		// The board row goes above the top edge, and the hand row below the bottom edge.
		addRow(manager, boardView.cards, Config.cardHeight * 0.5f + Config.HEIGHT);

		// Slide the player and enemy piles out
		TableView tableView = screen.model;
		CardPile pileView = tableView.playerArea;
		CardPile enemyView = tableView.enemyArea;
		// The player pile slides left to x = -1.5 × Config.cardWidth and keeps its y. For example, it
		// covers 400 units in 800.
		float objectX = -Config.cardWidth * 1.5f;
		float objectY = pileView.bounds.y;
		float duration = Math.abs(objectX - pileView.bounds.x) / 0.5f;
		PositionedTile object1 = new PositionedTile<>(pileView, objectX, objectY, duration);
		manager.movables.put(object1.getName(), object1);

		objectX = Config.cardWidth * 0.5f;
		objectY = enemyView.bounds.y;
		// The 4000 offset puts the enemy pile's target far to the right, and the duration uses the
		// same offset. Example: cardWidth 100 and bounds.x 900 give a target of 4050 and a
		// duration of |900 - 50 - 4000| / 0.5 = 6300.
		duration = Math.abs(enemyView.bounds.x - objectX - 4000.0f) / 0.5f;
		PositionedTile object2 = new PositionedTile<>(enemyView, objectX + 4000.0f, objectY, duration);
		manager.movables.put(object2.getName(), object2);

		ActorGroup pileGroup = screen.centerPile;
		objectX = pileGroup.bounds.x;
		objectY = -pileGroup.bounds.height * 1.5f;
		// x does not change, so this is only the vertical drop. Example: bounds.y 200 and height
		// 100 give a target of -150, a distance of 350 and a duration of 700.
		duration = Geometry.distance(objectX, pileGroup.bounds.y, objectX, objectY)
				/ 0.5f;
		PositionedTile object3 = new PositionedTile<ActorGroup>(pileGroup, objectX, objectY, duration);
		manager.movables.put(object3.getName(), object3);

		objectX = -screen.discardPile.getWidth() * 1.5f;
		objectY = screen.discardPile.getY();
		float originX = screen.discardPile.getX();
		// discardPile is a ButtonWidget, so its position is read through getX and getY rather than
		// a bounds field.
		duration = Outline.moveDuration(screen.discardPile, originX, objectX, objectY, 0.5f);
		PositionedTile object4 = new PositionedTile<ButtonWidget>(screen.discardPile, objectX, objectY, duration);
		manager.movables.put(object4.getName(), object4);

		pileGroup = screen.topPile;
		objectX = -pileGroup.bounds.width * 1.5f;
		objectY = pileGroup.bounds.y;
		originX = pileGroup.bounds.x;
		duration = Outline.moveDuration(pileGroup, originX, objectX, objectY, 0.5f);
		PositionedTile object5 = new PositionedTile<>(pileGroup, objectX, objectY, duration);
		manager.movables.put(object5.getName(), object5);

		pileGroup = screen.bottomPile;
		// Like the enemy pile, the bottom pile is sent right by the same 4000 offset.
		objectX = pileGroup.bounds.width * 0.5f + 4000.0f;
		objectY = pileGroup.bounds.y;
		originX = pileGroup.bounds.x;
		duration = Outline.moveDuration(pileGroup, originX, objectX, objectY, 0.5f);
		PositionedTile object6 = new PositionedTile<>(pileGroup, objectX, objectY, duration);
		manager.movables.put(object6.getName(), object6);

		TurnPanel model = screen.menuState;
		// When menuState is null, no labels or buttons move.
		if (model != null) {
			model.slideLabel(model.drawLabel, false);
			model.slideLabel(model.discardLabel, false);
			if (model.activeButton != null) {
				// Slide the active button off screen to the left
				objectY = model.activeButton.getY();
				// Touch is turned off before the slide starts, so the button cannot be pressed
				// while it leaves.
				model.activeButton.setTouchable(Touchable.disabled);
				objectX = -model.activeButton.getWidth() * 1.5f;
				duration = Geometry.distance(model.activeButton.getX(), model.activeButton.getY(), objectX, objectY)
						/ 0.5f;
				MovableManager manager1 = MovableManager.instance;
				PositionedTile object7 = new PositionedTile<>(model.activeButton, objectX, objectY, duration);
				manager1.movables.put(object7.getName(), object7);
				// Clearing the reference makes a repeated call skip this block.
				model.activeButton = null;
			}
		}

		// The four keys are queued in this order, after every movable has been registered.
		EventScheduler.instance.queueKey("movable-reached", GameScreen.MOVABLE_REACHED_EVENT);
		EventScheduler.instance.queueKey("card-reached", GameScreen.CARD_REACHED_EVENT);
		EventScheduler.instance.queueKey("game-end", GameScreen.STATE_CHANGED_EVENT);
		EventScheduler.instance.queueKey("state-changed", GameScreen.TRANSITION_EVENT);
		screen.movablesEmpty = true;
	}
}
