package app.board.action;

import java.util.function.Supplier;
import c.c.a.actor.filter.Matcher;
import app.core.manager.EventScheduler;
import app.core.manager.IdGenerator;
import app.core.manager.MovableManager;
import app.core.manager.SoundAssets;
import app.ui.pile.CardPile;
import app.ui.tile.PositionedTile;
import app.ui.tile.RotatedTile;
import command.MovablesEmptiedCommand;
import command.SequenceCommand;
import engine.Engine;
import game.card.CardView;
import game.table.HandView;
import game.table.TableView;
import ordering.ChainSorter;
import ordering.SortOrders;
import app.util.Config;
import app.util.Geometry;
import app.util.type.ActionType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Start-of-round card dealing animation.
 */
public class DealState extends BoardScreen {
	/**
	 * Both tags are created once when the class loads and are shared by every DealState.
	 */
	public static final String movablesEmptiedTag = IdGenerator.instance.nextId();
	public static final String movablesEmptiedEventTag = IdGenerator.instance.nextId();

	/** Animation sequence while the board is waiting for the current round to start. */
	public SequenceCommand<Float> actions;

	/**
	 * Command for dealing cards from the draw pile, alternating between the two hands,
	 * until 20 cards have been dealt.
	 */
	public class DealAction implements Matcher {
		public final float centerX;

		public int dealtCount = 0;
		public float elapsed = 0;

		public DealAction() {
			// Used as the destination x of each dealt card, e.g. cardWidth 200 gives (4000 - 200)
			// * 0.5 = 1900.
			centerX = (4000.0f - Config.cardWidth) * 0.5f;
		}

		@Override
		public boolean matches(Object o) {
			Float deltaSeconds = (Float)o;
			// Wait before dealing the next card.
			elapsed += deltaSeconds;
			// Deals at most one card per call, with at least 0.2 s between cards. Leftover time is
			// dropped by resetting to 0.
			if (elapsed > 0.2f) {
				// Remove a card from the top of the draw pile.
				elapsed = 0;
				float destinationY;
				// Even counts go to the player with no rotation, odd counts to the enemy rotated
				// by pi.
				if (dealtCount % 2 == 0) {
					// Player deal.
					destinationY = -1.25f * Config.cardHeight;
				} else {
					// Enemy deal.
					destinationY = Config.HEIGHT + 0.25f * Config.cardHeight;
				}
				CardPile pile = board.playerArea;
				CardView card = pile.pop();
				card.setRotation(0);
				card.setFaceUp(false);

				MovableManager manager = MovableManager.instance;
				PositionedTile m = new RotatedTile(card,
						centerX,
						destinationY,
						(dealtCount % 2 == 0 ? 0 : (float)Math.PI),
						Geometry.distance(pile.bounds.x, pile.bounds.y, centerX, destinationY)/ 0.4f,
						7.853982f,
						(dealtCount % 2 == 0 ? ActionType.PLAYER_HAND : ActionType.ENEMY_HAND));
				manager.movables.put(m.getName(), m);
				++dealtCount;

				// Remove the first card and put it in the discard.
				if (dealtCount == 20) {
					Engine.moveCard(board, board.playerArea.pop(), ActionType.DISCARD_PILE, false);
					return true;
				} else {
					// Play card animation sound.
					SoundAssets.instance.play("sounds/card_draw.ogg");
				}
			}
			return false;
		}
	}

	/**
	 * Command that sorts both hands and lays them out.
	 */
	public class ShuffleAction implements Matcher {
		@Override
		public boolean matches(Object o) {
			Float deltaSeconds = (Float)o;
			ChainSorter sorter = new ChainSorter(new SortOrders());
			TableView table = board;
			HandView handView = table.handView;
			HandView boardView = table.boardView;
			sorter.sortAndMerge(handView);

			sorter.sortAndMerge(boardView);
			handView.deal(true, true);
			boardView.deal(false, false);
			return true;
		}
	}

	/**
	 * Command for ending the deal animation.
	 */
	public class EndDealAction implements Matcher {
		@Override
		public boolean matches(Object o) {
			Float deltaSeconds = (Float)o;
			// Randomly pick the state that starts the round.
			Class state = MathUtils.random.nextBoolean() ?
					TurnPanel.class :
					PlayState.class;
			Engine.changeState(board, state);
			EventScheduler.instance.queueKey(
					"movables-emptied", movablesEmptiedTag);
			EventScheduler.instance.queueKey(
					"movables-emptied", movablesEmptiedEventTag);
			EventScheduler.instance.schedule("state-changed", state, 0);
			return true;
		}
	}

	/**
	 * @see BoardScreen#BoardScreen(TableView)
	 */
	public DealState(TableView board) {
		super(board);
		// Builds the sequence so update can run at once; calling reset again restarts dealing from
		// zero.
		reset();
	}

	@Override
	public void reset() {
		Supplier supplier = new Supplier() {
			@Override
			public Object get() {
				return actions;
			}
		};
		// Suppliers read the actions field when called, so they see the sequence assigned here.
		actions = new SequenceCommand<Float>(new Array<Matcher<Float>>(
				new Matcher[] {
						new DealAction(),
						new MovablesEmptiedCommand<Object>(
								supplier,
								IdGenerator.instance.nextId()),
						new ShuffleAction(),
						new MovablesEmptiedCommand<Object>(
								supplier,
								IdGenerator.instance.nextId()),
						new EndDealAction()}));
	}

	@Override
	public void update(float deltaSeconds) {
		actions.matches(deltaSeconds);
	}
}
