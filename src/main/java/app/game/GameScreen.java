package app.game;

import c.c.a.actor.ResettableRenderable;
import app.board.action.DealState;
import app.board.action.PlayState;
import app.board.action.RoundResultScreen;
import app.board.action.TurnPanel;
import command.SequenceCommand;
import ordering.ChainSorter;
import ordering.SortOrders;
import game.table.TableView;
import app.ui.label.TextLabel;
import app.core.manager.EventScheduler;
import app.core.manager.IdGenerator;
import app.core.manager.MovableManager;
import app.ui.pile.CardPile;
import app.ui.tile.PositionedTile;
import game.card.view.ActorGroup;
import game.card.view.FlipCardView;
import app.ui.widget.ButtonWidget;
import app.util.Config;
import app.util.DebugFlags;
import app.util.Geometry;
import app.util.type.EndResult;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import java.util.Locale;

/**
 * The main game screen.
 */
public class GameScreen extends AbstractRenderer {
	/**
	 * Keys are generated once, when the class loads.
	 */
	public static final String MOVABLE_REACHED_EVENT = IdGenerator.instance.nextId();
	public static final String TRANSITION_EVENT = IdGenerator.instance.nextId();
	public static final String CARD_REACHED_EVENT = IdGenerator.instance.nextId();
	public static final String STATE_CHANGED_EVENT = IdGenerator.instance.nextId();
	public static final String MOVABLES_EMPTIED_EVENT = IdGenerator.instance.nextId();
	
	/**
	 * Static, so it keeps counting across screens. It grows by one for each RoundResultScreen
	 * created.
	 */
	public static int finishedGameCount = 0;
	
	//Main game state
	public TableView model;
	
	public TurnPanel menuState;
	
	public Stage stage;
	
	// UI elements
	public ButtonWidget topPanel;
	public ButtonWidget bottomPanel;
	public ButtonWidget discardPile;
	public ButtonWidget drawPile;
	public ButtonWidget meldPile;
	public ButtonWidget handPile;
	public ButtonWidget scorePile;
	
	// Tracking end-game state.
	public boolean autoPlay;
	public EndResult drawMode;
	
	// Card view Piles
	public ActorGroup leftPile;
	public ActorGroup centerPile;
	
	public TextLabel statusLabel;
	public FlipCardView topPile;
	public FlipCardView bottomPile;
	
	public SequenceCommand<Float> updater;
	
	// Game State
	public boolean ready;
	public boolean paused;
	
	// Tracks asynchronous card movement states.
	public boolean movablesEmpty;
	
	public ChainSorter actionQueue = new ChainSorter(new SortOrders());
	
	public GameScreen() {  }
	
	/**
	 * Restores the state of the game to before pausing.
	 */
	public static void enableInput(GameScreen game) {
		Touchable enabled = Touchable.enabled;
		MovableManager manager = MovableManager.instance;
		// Pinned movables return to the active set first. The left-pile slide is added afterwards
		// and replaces any tile with the same name.
		manager.movables.putAll(manager.pinnedMovables);
		manager.pinnedMovables.clear();
		
		// Slide the left pile up out of view.
		final ActorGroup leftPile = game.leftPile;
		Rectangle bounds = leftPile.bounds;
		float begin = bounds.x;
		// Above the design height by 1.5 times the pile height. render skips the pile once its y
		// reaches HEIGHT.
		float end = bounds.height * 1.5f + Config.HEIGHT;
		float endTime = Geometry.distance(begin, bounds.y, begin, end) / 0.5f;
		
		PositionedTile tile = new PositionedTile<>(leftPile, begin, end, endTime);
		manager.movables.put(tile.getName(), tile);
		
		game.topPanel.setTouchable(enabled);
		game.bottomPanel.setTouchable(enabled);
	}
	
	/**
	 * Pauses the game: holds back the running movables,
	 * centers the left pile and blocks touches on the panels.
	 */
	public static void disableInput(GameScreen game) {
		Touchable disabled = Touchable.disabled;
		MovableManager manager = MovableManager.instance;
		// Hold back all running movables.
		manager.pinnedMovables.putAll(manager.movables);
		manager.movables.clear();
		
		// Center the left pile vertically.
		final ActorGroup leftPile = game.leftPile;
		Rectangle bounds = leftPile.bounds;
		float begin = bounds.x;
		// Vertical centre. With HEIGHT 720 and a pile height of 200 this gives 260.
		float end = (Config.HEIGHT - bounds.height) * 0.5f;
		PositionedTile tile = new PositionedTile<>(leftPile, begin, end, Geometry.distance(begin, bounds.y, begin, end) / 0.5f);
		// Added after the clear, so this is the only active movable while paused.
		manager.movables.put(tile.getName(), tile);
		
		game.topPanel.setTouchable(disabled);
		game.bottomPanel.setTouchable(disabled);
	}
	
	@Override
	public void update(float delta) {
		// While paused nothing in this screen updates, not even the setup updater.
		if(paused) { return; }
		
		if(!ready) {
			// Until ReadyTrigger sets ready, only the setup sequence runs.
			updater.matches(delta);
			return;
		}
		
		super.update(delta);
		
		// The panel runs alongside other states but not during the deal. When it is itself current
		// it is skipped here.
		if(menuState != null && (current instanceof TurnPanel == false && current instanceof DealState == false)) {
			menuState.update(delta);
		}

		final CardPile enemyArea = model.enemyArea;
		
		// The top enemy card is re-marked every frame.
		if(!enemyArea.isEmpty()) { enemyArea.peek().setSideAndTint(true); }
		
		model.boardView.isSettled();
		model.handView.isSettled();
	}
	
	@Override
	public void dispose() {
		model = null;
		stage = null;
		cache.clear();
		// Clears the shared scheduler, which drops every registered handler, not just this
		// screen's.
		EventScheduler.instance.handlers.clear();
	}
	
	@Override
	public void render(Batch batch) {
		super.render(batch);
		
		if(menuState != null && (current instanceof TurnPanel == false && current instanceof DealState == false)) {
			menuState.render(batch);
		}
		
		topPile.render(batch);
		bottomPile.render(batch);
		centerPile.render(batch);
		
		if(leftPile.bounds.y < Config.HEIGHT) { leftPile.render(batch); }
		
		// The batch is ended so the stage can draw, then begun again because the caller expects it
		// open.
		batch.end();
		
		// Draws the stage after flushing the batch.
		stage.getBatch().setProjectionMatrix(AssetStore.INSTANCE.camera.combined);
		stage.draw();
		
		// Begins rendering for the main screen.
		batch.begin();
	}
	
	@Override
	public ResettableRenderable create(Class key) {
		// Matched by simple name. Unknown classes give null.
		String type = key.getSimpleName();
		
		if(type.equals(DealState.class.getSimpleName())) { return new DealState(model); }
		if(type.equals(PlayState.class.getSimpleName())) { return new PlayState(model); }
		if(type.equals(RoundResultScreen.class.getSimpleName())) {
			// Every result screen created counts as one finished game.
			System.out.println("Game Is finished, increase the size");
			finishedGameCount++;
			return new RoundResultScreen(model, stage);
		}
		
		return null;
	}
	
	public final String formatProgress(int total) {
		// A fixed locale keeps the digits the same on every device. For example, 7 with savedKnockThreshold
		// 10 gives "7/10".
		return String.format(Locale.ENGLISH, "%d/%d", total, DebugFlags.savedKnockThreshold);
	}
}
