/*
 * Builds and runs the main menu: a stage of buttons that slide in from off screen, plus a settings
 * table and a help table that drop down from above when opened. reset creates every widget and
 * parks it off screen, builds the slide-in sequence, and installs the input processors. The stage
 * is built in reset but the menu buttons are not drawn there until the sequence starts. update
 * drives that sequence each frame and closes an open table on a tap outside it. moveTable and
 * layoutCards queue PositionedTile entries in the shared MovableManager. A "movables-emptied"
 * event then re-syncs which menu buttons accept touches.
 */
package app.ui.board;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import c.c.a.actor.ResettableRenderable;
import java.util.function.Supplier;
import c.c.a.actor.event.Callback;
import c.c.a.actor.filter.Matcher;
import c.c.a.actor.movable.Movable;
import app.game.AssetStore;
import command.FlagCommand;
import command.MovablesEmptiedCommand;
import command.SequenceCommand;
import command.TimedCommand;
import matching.TextMeasureCache;
import game.card.CardView;
import game.card.view.ActorGroup;
import app.ui.label.TextLabel;
import app.core.manager.EventScheduler;
import app.core.manager.IdGenerator;
import app.core.manager.MovableManager;
import app.core.manager.SoundAssets;
import app.ui.tile.PositionedTile;
import app.ui.widget.ButtonWidget;
import app.ui.widget.TextAreaWidget;
import app.ui.widget.TextButtonWidget;
import app.util.CardFactory;
import app.util.Config;
import app.util.DebugFlags;
import app.util.Geometry;
import app.util.Pair;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import engine.Engine;

import java.util.Map;

/**
 * Main menu: play / new game buttons, sound and music toggles, and the
 * settings and help tables that slide in from the top of the screen.
 */
public class MainMenuScreen2 implements ResettableRenderable {

    /**
     * One id, taken when the class is loaded and shared by every instance. It tags the
     * "movables-emptied" callback that reset registers.
     */
    public static final String eventTag = IdGenerator.instance.nextId();

    /**
     * Index into tables of the theme whose preview card is shown and drawn. reset sets it from
     * DebugFlags.currentTheme.
     */
    public int selectedIndex;
    /**
     * One entry per theme, pairing the theme key with a king card drawn in that theme's textures,
     * in the iteration order of AssetStore.INSTANCE.themeTextures.
     */
    public Array<Pair<String, CardView>> tables;
    /**
     * activeTable is assigned only when a table is shown and is never reset to null here. After a
     * table is hidden it still points at it, and isTableVisible decides whether it counts as open.
     */
    public ActorGroup activeTable, verticalTable, horizontalTable;
    public TextButtonWidget continueButton, newGameButton;
    public ButtonWidget settingsButton, helpButton, soundOffButton, soundOnButton, musicOnButton,
            musicOffButton, closeButton, backButton, rightButton, leftButton;
    public TextAreaWidget helpText;
    public TextLabel tableNameLabel;
    public TextLabel
            winScoreLabel, knockThresholdLabel;
    public TextButtonWidget score50Button, score100Button, score150Button, score10Button,
                                    score15Button, score20Button;
    public Stage stage;
    /**
     * Rebuilt on every reset. update feeds it the frame delta through matches, and that drives the
     * entry animation.
     */
    public SequenceCommand<Float> transitionState;
    /**
     * Placed fourth in the transition sequence, between the two MovablesEmptiedCommand steps.
     */
    public FlagCommand<Float> stateListeners;
    /**
     * Touch state from the previous update call, so only the frame where a touch begins is treated
     * as a tap.
     */
    public boolean wasTouched;

    public MainMenuScreen2() {
        // reset does all of the construction, so calling it again later rebuilds the whole menu
        // with fresh widgets, stage and input processors.
        reset();
    }

    public final boolean hasSavedGame() {
        // True when a save file exists or either debug score is non-zero. This picks the
        // "Continue" versus "Play" label in reset and the one- or two-button layout in
        // layoutCards.
        return Engine.hasSaveFile() || DebugFlags.playerScore != 0 || DebugFlags.enemyScore != 0;
    }

    /**
     * The sequence step that starts the entry animation. It is an inner class because it needs the
     * enclosing screen to pass to layoutCards.
     */
    public class ShowCardsHandler implements Matcher {
        @Override
        public boolean matches(Object object) {
            Float deltaTime = (Float) object;
            if (DebugFlags.forceFlag && SoundAssets.instance == null) {
                throw new NullPointerException();
            }
            // Queues the slide-in of every menu button and returns true at once, without waiting
            // for the motion to end.
            layoutCards(MainMenuScreen2.this, true);
            return true;
        }
    }

    /**
     * The last step of the transition sequence. It always returns true after scheduling the event.
     */
    public static class StateChangeHandler implements Matcher {
        @Override
        public boolean matches(Object object) {
            Float deltaTime = (Float) object;
            // Schedules "state-changed" with a zero delay, naming MainMenuScreen.class, not this
            // class.
            EventScheduler.instance.schedule("state-changed", MainMenuScreen.class, 0f);
            return true;
        }
    }

    // Slides the menu buttons onto the screen (entering) or off it.
    public static void layoutCards(MainMenuScreen2 MMScreen2, boolean isEntering) {
        // Every tile's third argument is the straight-line distance to its target divided by 0.5,
        // so it grows with how far the widget must travel. Each tile goes into mover.movables
        // under its own name, so a later tile for the same widget may replace an earlier one.
        MovableManager mover = MovableManager.instance;
        // Both menu buttons share continueButton's current x, so they stay in one column whether
        // entering or leaving.
        float targetX = MMScreen2.continueButton.getX();
         if (isEntering) {
            PositionedTile tile;
            // With a saved game, both buttons straddle the vertical centre. For example, with
            // HEIGHT = 1200 and a button height of 200, continue lands at y = 650 and newGame at y
            // = 350. That leaves a 100-unit gap between newGame's top at 550 and continue's bottom
            // at 650.
            if (MMScreen2.hasSavedGame()) {
                float targetY = 0.5f * Config.HEIGHT +
                        0.25f * MMScreen2.continueButton.getHeight();
                tile = new PositionedTile<>(
                        MMScreen2.continueButton, targetX, targetY,
                        Geometry.distance(
                                MMScreen2.continueButton.getX(), MMScreen2.continueButton.getY(),
                                targetX, targetY) / 0.5f);
                // The continue tile is stored here because the tile variable is overwritten next.
                // The shared put after the if/else then stores the newGame tile.
                mover.movables.put(tile.getName(), tile);
                targetY = 0.5f * Config.HEIGHT -
                        1.25f * MMScreen2.continueButton.getHeight();
                tile = new PositionedTile<>(
                        MMScreen2.newGameButton, targetX, targetY,
                        Geometry.distance(
                                MMScreen2.newGameButton.getX(), MMScreen2.newGameButton.getY(),
                                targetX, targetY) / 0.5f);
            }
            else {
                // Without a saved game, only continueButton moves and is centred vertically.
                // newGameButton stays where reset parked it, below the screen.
                float targetY = 0.5f * (Config.HEIGHT -
                        MMScreen2.continueButton.getHeight());
                tile = new PositionedTile<>(
                        MMScreen2.continueButton, targetX, targetY,
                        Geometry.distance(
                                MMScreen2.continueButton.getX(), MMScreen2.continueButton.getY(),
                                targetX, targetY) / 0.5f);
            }
            // Stores whichever tile the branch built last: newGame in the saved-game case,
            // continue otherwise.
            mover.movables.put(tile.getName(), tile);
            // Settings goes to the left edge at half its width in. Its y is left unchanged, so
            // only the horizontal position animates.
            targetX = 0.5f * MMScreen2.settingsButton.getWidth();
            float targetY = MMScreen2.settingsButton.getY();
            tile = new PositionedTile<>(
                    MMScreen2.settingsButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.settingsButton.getX(), MMScreen2.settingsButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            // Help goes to the right side, 1.5 of its widths in from x = 4000.
            targetX = 4000f - 1.5f * MMScreen2.helpButton.getWidth();
            targetY = MMScreen2.helpButton.getY();
            tile = new PositionedTile<>(
                    MMScreen2.helpButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.helpButton.getX(), MMScreen2.helpButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            // The sound on and off buttons get the same target because only one of them is visible
            // at a time. reset picks which one from DebugFlags.soundEnabled.
            targetX = 0.5f * MMScreen2.soundOnButton.getWidth();
            targetY = MMScreen2.soundOnButton.getY();
            tile = new PositionedTile<>(
                    MMScreen2.soundOnButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.soundOnButton.getX(), MMScreen2.soundOnButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            tile = new PositionedTile<>(
                    MMScreen2.soundOffButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.soundOffButton.getX(), MMScreen2.soundOffButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            // The music buttons stop 110 units further left than the help column and 97 units
            // lower than their parked y. Both music buttons share this target.
            targetX = 4000f - 1.5f * MMScreen2.musicOnButton.getWidth() - 110f;
            targetY = MMScreen2.musicOnButton.getY() - 97f;
            tile = new PositionedTile<>(
                    (MMScreen2.musicOnButton), targetX, targetY,
                    Geometry.distance(
                            MMScreen2.musicOnButton.getX(), MMScreen2.musicOnButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            tile = new PositionedTile<>(
                    (MMScreen2.musicOffButton), targetX, targetY,
                    Geometry.distance(
                            MMScreen2.musicOffButton.getX(), MMScreen2.musicOffButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
        } else {
            // The exit targets mirror the starting positions set in reset. After leaving, each
            // widget sits where reset first parked it, so entering again takes the same path.
            float targetY = Config.HEIGHT + 0.5f * MMScreen2.continueButton.getHeight();
            PositionedTile tile = new PositionedTile<>(
                    MMScreen2.continueButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.continueButton.getX(), MMScreen2.continueButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            // newGame always gets an exit tile, even when the saved-game branch never brought it
            // on screen; then it is already at this target.
            targetY = -1.5f * MMScreen2.newGameButton.getHeight();
            tile = new PositionedTile<>(
                    MMScreen2.newGameButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.newGameButton.getX(), MMScreen2.newGameButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            // Settings and sound exit to the right, past x = 4000. Help and music exit to the
            // left, at -1.5 of their widths.
            targetX = 4000f + 0.5f * MMScreen2.settingsButton.getWidth();
            targetY = MMScreen2.settingsButton.getY();
            tile = new PositionedTile<>(
                    MMScreen2.settingsButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.settingsButton.getX(), MMScreen2.settingsButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            targetX = -1.5f * MMScreen2.helpButton.getWidth();
            targetY = MMScreen2.helpButton.getY();
            tile = new PositionedTile<>(
                    MMScreen2.helpButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.helpButton.getX(), MMScreen2.helpButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            targetX = 4000f + 0.5f * MMScreen2.soundOnButton.getWidth();
            targetY = MMScreen2.soundOnButton.getY();
            tile = new PositionedTile<>(
                    MMScreen2.soundOnButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.soundOnButton.getX(), MMScreen2.soundOnButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            tile = new PositionedTile<>(
                    MMScreen2.soundOffButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.soundOffButton.getX(), MMScreen2.soundOffButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            targetX = -1.5f * MMScreen2.musicOnButton.getWidth();
            targetY = MMScreen2.musicOnButton.getY();
            tile = new PositionedTile<>(
                    MMScreen2.musicOnButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.musicOnButton.getX(), MMScreen2.musicOnButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
            tile = new PositionedTile<>(
                    MMScreen2.musicOffButton, targetX, targetY,
                    Geometry.distance(
                            MMScreen2.musicOffButton.getX(), MMScreen2.musicOffButton.getY(),
                            targetX, targetY) / 0.5f);
            mover.movables.put(tile.getName(), tile);
        }
    }

    @Override
    public void update(float delta) {
        // Runs even while a table is open, so the entry sequence keeps advancing underneath it.
        transitionState.matches(delta);
        // With no table, or a table parked above the screen, taps need no outside-tap check here.
        // Note that wasTouched is not updated on these frames.
        if (activeTable == null || !isTableVisible(activeTable))
            return;

        final boolean touched = Gdx.input.isTouched();
        if (touched && !wasTouched) {
            // Screen touch coordinates are unprojected through the shared game camera, giving
            // world coordinates comparable with the table bounds.
            Vector3 touchPoint = AssetStore.INSTANCE.camera.unproject(new Vector3(
                    Gdx.input.getX(), Gdx.input.getY(), 0f));
            // A tap outside the open table closes it.
            if (!activeTable.bounds.contains(touchPoint.x, touchPoint.y))
                moveTable(activeTable, false);
        }
        wasTouched = touched;
    }

    public final boolean isTableVisible(ActorGroup table) {
        // A table counts as visible while its bottom edge is below the top of the screen. A table
        // parked at HEIGHT + 0.5 * height therefore counts as hidden.
        return table.bounds.y < Config.HEIGHT;
    }

    // Slides a table in or out; ignored while the active table is still moving.
    public final void moveTable(final ActorGroup table, final boolean show) {
        // Any movable whose target matches the active table's tag means that table is mid-slide. A
        // new request is dropped instead of queued, which keeps two tiles from fighting over one
        // table.
        if (activeTable != null) {
            boolean movableExists = false;
            for (Movable movable : MovableManager.instance.movables.values()) {
                if (movable.getTarget().matches(activeTable.tag)) {
                    movableExists = true;
                    break;
                }
            }

            if (movableExists)
                return; // Already moving.
        }

        // When the settings table is the active one, every queued movable is cleared before the
        // new tile is added, not only the table's own.
        if (activeTable == verticalTable)
		MovableManager.instance.clear();

        // While a table is being shown, the Back key is caught by the app instead of being passed
        // to the system; hiding releases it again.
        Gdx.input.setCatchKey(Input.Keys.BACK, show);
        // The table is centred horizontally about x = 2000, half of 4000. Only its y changes
        // between shown and hidden.
        float targetX = 0.5f * (
                4000f - table.bounds.width);
        // Shown tables are centred vertically. Hidden tables move above the top edge by half their
        // height, which isTableVisible reads as hidden.
        float targetY = show ?
        0.5f * (Config.HEIGHT - table.bounds.height) :
                Config.HEIGHT + 0.5f * table.bounds.height;
        // The travel value uses only the vertical distance, since x is already at its target.
        PositionedTile tile = new PositionedTile<>(
                table, targetX, targetY,
                Math.abs(targetY - table.bounds.y) / 0.5f);
        MovableManager.instance.movables.put(tile.getName(), tile);
        // The four menu buttons stop taking touches as soon as a table starts opening, and take
        // them again as soon as one starts closing. The "movables-emptied" callback re-applies
        // this once motion stops.
        Touchable touchableMode = show
                ? Touchable.disabled : Touchable.enabled;
        continueButton.setTouchable(touchableMode);
        newGameButton.setTouchable(touchableMode);
        settingsButton.setTouchable(touchableMode);
        helpButton.setTouchable(touchableMode);
        // Hiding leaves activeTable unchanged, so the same table stays the one checked for
        // visibility and for ongoing motion.
        activeTable = show ? table : activeTable;
    }

    @Override
    public void reset() {

        // A new FlagCommand is created on every reset and becomes one step of the new sequence.
        stateListeners = new FlagCommand<>();
        // The Supplier reads the field when get is called, not when it is created. At this point
        // transitionState still holds the previous sequence or null; it only gets the new one at
        // the assignment below.
        final Supplier isShowing = new Supplier() {
            @Override
            public Object get() {
                return transitionState;
            }
        };
        final IdGenerator id = IdGenerator.instance;
        // Order of steps: a TimedCommand(0.25f), ShowCardsHandler starting the slide-in, a
        // movables-emptied wait, the shared stateListeners flag, a second movables-emptied wait,
        // and finally StateChangeHandler. Each wait step gets its own fresh id.
        Matcher[] commands = new Matcher[] {
                new TimedCommand(0.25f),
                new ShowCardsHandler(),
                new MovablesEmptiedCommand<>(isShowing,
                        id.nextId()),
                stateListeners,
                new MovablesEmptiedCommand<>(isShowing,
                        id.nextId()),
                new StateChangeHandler()};
        transitionState = new SequenceCommand<>(new Array<>(commands));

        tables = new Array<>();

        float scale = 0.75f; Sprite faceSpr, backSpr, bgSpr;
        // One preview card is built per theme. Its face is always a king, with a random suit each
        // time reset runs. Face, back and highlight sprites all come from that theme's own texture
        // map.
        for (Map.Entry<String, Map<String, Texture>> entry : AssetStore.INSTANCE.themeTextures.entrySet()) {
            String name = CardFactory.themePath(entry.getKey());
            CardFace face = CardFace.KING;
            CardSuit suit = CardSuit.values()[MathUtils.random(
                    0, CardSuit.values().length-1)];
            String key = CardFactory.cardPath(name, face, suit);
            // The face and highlight textures use the path from CardFactory.cardPath. The back
            // texture uses the theme path followed by "/back.png".
            faceSpr = new Sprite(entry.getValue().get(key));
            backSpr = new Sprite(entry.getValue().get(name + "/back.png"));
            bgSpr = new Sprite(entry.getValue().get(
                    CardFactory.highlightPath(key)));
            CardView table = new CardView(face, suit, faceSpr, backSpr, bgSpr, true);
            // Previews are drawn at three quarters of the configured card size.
            table.resize(scale*Config.cardWidth, scale*Config.cardHeight);
            tables.add(new Pair<>(entry.getKey(), table));
                // selectedIndex follows the theme named by DebugFlags.currentTheme. If none matches,
                // it keeps its previous value, which is 0 on first construction.
                if (entry.getKey().equals(DebugFlags.currentTheme))
                    selectedIndex = tables.size - 1;
            }

        stage = new BackKeyListener(this);

        // The stage camera copies the game camera's viewport and position, so stage widgets and
        // batch-drawn widgets share one coordinate space.
        Camera stageCamera = stage.getCamera();
        stageCamera.viewportWidth = AssetStore.INSTANCE.camera.viewportWidth;
        stageCamera.viewportHeight = AssetStore.INSTANCE.camera.viewportHeight;
        stageCamera.position.set(AssetStore.INSTANCE.camera.position);

        // One skin, using font3, is shared by the two menu buttons and all six score buttons.
        final Skin textSkin = Engine.loadSkin(
                "ui/rectangle_text_button/button", AssetStore.INSTANCE.font3);

        TextMeasureCache font3Cache = new TextMeasureCache(AssetStore.INSTANCE.font3);

        // The label is chosen once, at reset time; it does not change later if a save appears.
        continueButton = new TextButtonWidget(
                hasSavedGame() ? "Continue" : "Play", textSkin);
        newGameButton = new TextButtonWidget("New Game", textSkin);
        helpButton = new ButtonWidget(Engine.loadSkin(
                "ui/help_button/button"));
        settingsButton = new ButtonWidget(Engine.loadSkin(
                "ui/settings_button/button"));
        soundOnButton = new ButtonWidget(Engine.loadSkin(
                "ui/sound_on_button/button"));
        soundOffButton = new ButtonWidget(Engine.loadSkin(
                "ui/sound_off_button/button"));
        musicOnButton = new ButtonWidget(Engine.loadSkin(
                "ui/music_on_button/button"));
        musicOffButton = new ButtonWidget(Engine.loadSkin(
                "ui/music_off_button/button"));
        final Skin closeSkin = Engine.loadSkin(
                "ui/close_button/button");
		closeButton = new ButtonWidget(closeSkin);
		String helpTextDisplay = Gdx.files.internal("help.txt").readString();
                // Carriage returns are stripped, so text with Windows line endings breaks lines
                // only on "\n".
                helpTextDisplay = helpTextDisplay.replace("\r", "");
        final Skin areaSkin = Engine.loadSkin(
				"ui/text_area/text_area", AssetStore.INSTANCE.font1);
		helpText = new TextAreaWidget(helpTextDisplay, areaSkin);
		helpText.setDisabled(true);

        backButton = new ButtonWidget(closeSkin);
        leftButton = new ButtonWidget(Engine.loadSkin(
                "ui/left_button/button"));
        rightButton = new ButtonWidget(Engine.loadSkin(
                "ui/right_button/button"));

        TextMeasureCache font4Cache = new TextMeasureCache(AssetStore.INSTANCE.font4);
        // Needs at least one theme. With an empty tables array, both this get and tables.first()
        // below fail.
        tableNameLabel = new TextLabel(tables.get(selectedIndex).key,
                AssetStore.INSTANCE.font4, font4Cache);

        winScoreLabel = new TextLabel(
                "Win Score", AssetStore.INSTANCE.font3, font3Cache);
        knockThresholdLabel = new TextLabel(
                "Knock Threshold", AssetStore.INSTANCE.font3, font3Cache);
        score50Button = new TextButtonWidget("50", textSkin);
        score100Button = new TextButtonWidget("100", textSkin);
        score150Button = new TextButtonWidget("150", textSkin);
        score10Button = new TextButtonWidget("10", textSkin);
        score15Button = new TextButtonWidget("15", textSkin);
        score20Button = new TextButtonWidget("20", textSkin);

        // Every size is a fraction of Config.HEIGHT, so the whole layout scales with that one
        // value.
        continueButton.setSize(Config.HEIGHT/1.5f, Config.HEIGHT/6f);
        newGameButton.setSize(Config.HEIGHT/1.5f, Config.HEIGHT/6f);
        settingsButton.setSize(Config.HEIGHT/5f, Config.HEIGHT/5f);
        helpButton.setSize(Config.HEIGHT/5f, Config.HEIGHT/5f);
        soundOnButton.setSize(Config.HEIGHT/5f, Config.HEIGHT/5f);
        soundOffButton.setSize(Config.HEIGHT/5f, Config.HEIGHT/5f);
        musicOnButton.setSize(Config.HEIGHT/6.5f, Config.HEIGHT/6.5f);
        musicOffButton.setSize(Config.HEIGHT/6.5f, Config.HEIGHT/6.5f);
		closeButton.setSize(Config.HEIGHT/12.5f, Config.HEIGHT/12.5f);
        backButton.setSize(Config.HEIGHT/14.5f, Config.HEIGHT/14.5f);
        leftButton.setSize(Config.HEIGHT/7.5f, Config.HEIGHT/7.5f);
        rightButton.setSize(Config.HEIGHT/7.5f, Config.HEIGHT/7.5f);
        helpText.setSize(Config.HEIGHT * 0.8f, Config.HEIGHT * 0.75f * 0.8f);
        score50Button.setSize(Config.HEIGHT/7.5f, Config.HEIGHT/12.5f);
        score100Button.setSize(Config.HEIGHT/7.5f, Config.HEIGHT/12.5f);
        score150Button.setSize(Config.HEIGHT/7.5f, Config.HEIGHT/12.5f);
        score10Button.setSize(Config.HEIGHT/7.5f, Config.HEIGHT/12.5f);
        score15Button.setSize(Config.HEIGHT/7.5f, Config.HEIGHT/12.5f);
        score20Button.setSize(Config.HEIGHT/7.5f, Config.HEIGHT/12.5f);

        // Everything starts off screen and is slid in later.
		float continueX = 0.5f * (4000f - continueButton.getWidth());
        // For continueButton, continueY + HEIGHT puts it half its height above the top edge, the
        // same spot layoutCards uses when leaving.
        float continueY = 0.5f * continueButton.getHeight();
        continueButton.setPosition(continueX, continueY + Config.HEIGHT);
        newGameButton.setPosition(continueX, -1.5f * newGameButton.getHeight());
        settingsButton.setPosition(
                4000f + 0.5f * settingsButton.getWidth(),
				0.5f * settingsButton.getHeight());
        helpButton.setPosition(
				-1.5f * helpButton.getWidth(), 0.5f * helpButton.getHeight());
        soundOnButton.setPosition(
                4000f + 0.5f * soundOnButton.getWidth(),
				Config.HEIGHT - 1.5f * soundOnButton.getHeight());
        // The off button's position is computed from soundOnButton's size. Both buttons get the
        // same size above, so they land on the same spot.
        soundOffButton.setPosition(
                4000f + 0.5f * soundOnButton.getWidth(),
				Config.HEIGHT - 1.5f * soundOnButton.getHeight());
        musicOnButton.setPosition(-1.5f * musicOnButton.getWidth(),
				Config.HEIGHT - 1.5f * musicOnButton.getHeight());
        // The music off button likewise uses musicOnButton's width and height.
        musicOffButton.setPosition(-1.5f * musicOnButton.getWidth(),
				Config.HEIGHT - 1.5f * musicOnButton.getHeight());
        // The help text is parked 1.5 of its heights above the top edge until the help table shows
        // it.
        helpText.setPosition(0.5f * (4000f - helpText.getWidth()),
                Config.HEIGHT + 1.5f * helpText.getHeight());

		continueButton.addListener(new StartGameListener(this));
        newGameButton.addListener(new NewGameListener(this));
        helpButton.addListener(new ShowSelectionPanelListener(this));
        settingsButton.addListener(new ShowConfirmPanelListener(this));
        soundOnButton.addListener(new SoundOffListener(this));
        soundOffButton.addListener(new SoundOnListener(this));
        musicOnButton.addListener(new SoundOnListener(this));
		musicOffButton.addListener(new SoundOffListener(this));
		closeButton.addListener(new BackToMenuListener(this));
        backButton.addListener(new ClosePanelListener(this));
        leftButton.addListener(new PreviousPageListener(this));
        rightButton.addListener(new NextPageListener(this));
        score50Button.addListener(new Level1SelectListener(this));
        score100Button.addListener(new Level2SelectListener(this));
        score150Button.addListener(new Level3SelectListener(this));
        score10Button.addListener(new Size1SelectListener(this));
        score15Button.addListener(new Size2SelectListener(this));
        score20Button.addListener(new Size3SelectListener(this));

		// Exactly one of the two sound buttons is visible, following DebugFlags.soundEnabled. Both
		// are placed and moved identically.
		if (DebugFlags.soundEnabled) {
            soundOnButton.setVisible(true);
            soundOffButton.setVisible(false);
        }
        else {
            soundOnButton.setVisible(false);
            soundOffButton.setVisible(true);
        }

        // The button matching the current win score is tinted gray. Any other value leaves all
        // three untinted.
        switch (DebugFlags.winScore) {
            case 50: score50Button.setColor(Color.GRAY); break;
            case 100: score100Button.setColor(Color.GRAY); break;
            case 150: score150Button.setColor(Color.GRAY); break;
            default: break;
        }

        // The same gray marking for knock threshold values 10, 15 or 20.
        switch (DebugFlags.knockThreshold) {
            case 10: score10Button.setColor(Color.GRAY); break;
            case 15: score15Button.setColor(Color.GRAY); break;
            case 20: score20Button.setColor(Color.GRAY); break;
            default: break;
        }

        // The music buttons are not added to the stage. Nothing shown here draws them, so they are
        // not visible.
        stage.addActor(continueButton); stage.addActor(newGameButton);
        stage.addActor(settingsButton); stage.addActor(helpButton);
        stage.addActor(soundOnButton); stage.addActor(soundOffButton);
        stage.addActor(closeButton); stage.addActor(backButton);
        stage.addActor(leftButton); stage.addActor(rightButton);
        stage.addActor(helpText);
        stage.addActor(score50Button); stage.addActor(score100Button);
        stage.addActor(score150Button); stage.addActor(score10Button);
        stage.addActor(score15Button); stage.addActor(score20Button);

        // Clears any Back-key catch left from an earlier open table.
        Gdx.input.setCatchKey(Input.Keys.BACK, false);
        InputMultiplexer multiplexer = new InputMultiplexer();
        // The gesture detector comes first in the multiplexer. InputMultiplexer stops at the first
        // processor that reports an event handled, so a handled gesture never reaches the stage.
        multiplexer.addProcessor(new GestureDetector(new TextAreaPanListener(this)));
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        // Settings and help tables

        BitmapFont titleFont = AssetStore.INSTANCE.font4;
        TextLabel title = new TextLabel("How To Play", titleFont, new TextMeasureCache(titleFont));

        // Table textures come from defaultTextures, not from a theme.
        verticalTable = new ActorGroup(new Sprite(AssetStore.INSTANCE.defaultTextures.get(
                "other/vertical_table_background_new.png")));
        horizontalTable = new ActorGroup(new Sprite(AssetStore.INSTANCE.defaultTextures.get(
                "other/horizontal_table_background.png")));

        // The help table is square-ish at HEIGHT by 0.95 * HEIGHT. The settings table has a fixed
        // width of 1428.5714 and a height of 0.9 * HEIGHT.
        horizontalTable.resize(Config.HEIGHT, 0.95f * Config.HEIGHT);
        verticalTable.resize(1428.5714f, Config.HEIGHT * 0.9f);
        // Both tables start centred about x = 2000 and above the screen, so isTableVisible reports
        // them hidden until moveTable brings them down.
        horizontalTable.setPosition(
                (4000f - horizontalTable.bounds.width) * 0.5f, Config.HEIGHT + 0.5f * horizontalTable.bounds.height);
        verticalTable.setPosition(
                (4000f - verticalTable.bounds.width) * 0.5f, Config.HEIGHT + 0.5f * verticalTable.bounds.height);

        float cardHeight = tables.first().value.getHeight();
        // margin is the running distance down from the table's top. Each row is placed at
        // bounds.height - margin, and margin grows after each row so the next one sits lower.
        float margin = backButton.getWidth()*2.5f - tableNameLabel.height;

        // The back button sits in the top-right corner, inset by 1.25 of its width plus 150 on
        // both axes.
        verticalTable.addChild(backButton, verticalTable.bounds.width - backButton.getWidth()*1.25f - 150f,
                               verticalTable.bounds.height - backButton.getWidth()*1.25f - 150f, false);
        verticalTable.addChild(tableNameLabel, verticalTable.bounds.width*0.5f, verticalTable.bounds.height - margin, true);
        margin += 1.5f*tableNameLabel.height;
        // The arrows are centred vertically on the preview card row: the row's top, less half the
        // combined arrow and card heights.
        verticalTable.addChild(leftButton, leftButton.getWidth()*0.6f, verticalTable.bounds.height - margin - (leftButton.getHeight()+cardHeight)*0.5f, false);
        verticalTable.addChild(rightButton, verticalTable.bounds.width - rightButton.getWidth()*1.6f, verticalTable.bounds.height - margin - (rightButton.getHeight()+cardHeight)*0.5f, false);
        margin += cardHeight;
        // Every preview card is added at the same centred spot. Cards whose key differs from the
        // label text get a transparent face, and render draws only tables.get(selectedIndex).
        for(Pair<String, CardView> pair : tables) {
            CardView actor = pair.value;
            // Only the selected theme's card is shown.
            if(!pair.key.equals(tableNameLabel.text)) actor.faceSprite.setAlpha(0f);
            verticalTable.addChild(actor, (verticalTable.bounds.width - actor.getWidth())*0.5f,
                                   verticalTable.bounds.height - margin, false);
        }
        margin += tableNameLabel.height;
        verticalTable.addChild(winScoreLabel, (verticalTable.bounds.width - winScoreLabel.width)*0.5f, verticalTable.bounds.height - margin, false);
		margin += 1.5f*tableNameLabel.height + score50Button.getHeight();
        // The gap splits the width left over after four button widths into quarters. Column x
        // values are gap + 150, w + 2gap + 150 and 2w + 3gap + 150. For example, with HEIGHT =
        // 1200, w = 160 and gap ≈ 197.1, giving x ≈ 347.1, 704.3 and 1061.4.
        float gap = (verticalTable.bounds.width - score50Button.getWidth()*4f)*0.25f;
        float firstColumnX = gap + 150f;
        float doubleGap = gap*2f;
        float tripleGap = gap*3f;
        verticalTable.addChild(score50Button, firstColumnX, verticalTable.bounds.height - margin, false);
        verticalTable.addChild(score100Button, score50Button.getWidth() + doubleGap + 150f, verticalTable.bounds.height - margin, false);
        verticalTable.addChild(score150Button, score50Button.getWidth()*2f + tripleGap + 150f, verticalTable.bounds.height - margin, false);
		margin += tableNameLabel.height;
        verticalTable.addChild(knockThresholdLabel, (verticalTable.bounds.width - knockThresholdLabel.width)*0.5f, verticalTable.bounds.height - margin, false);
        margin += 1.5f*tableNameLabel.height + score10Button.getHeight();
        verticalTable.addChild(score10Button, firstColumnX, verticalTable.bounds.height - margin, false);
        // These x values use score15Button's and score20Button's own widths, which equal
        // score50Button's, so the threshold row lines up with the win score row.
        verticalTable.addChild(score15Button, score15Button.getWidth() + doubleGap + 150f, verticalTable.bounds.height - margin, false);
        verticalTable.addChild(score20Button, score20Button.getWidth()*2f + tripleGap + 150f, verticalTable.bounds.height - margin, false);
        
        // In the help table, the close button is inset by 2.5 of its width from the top-right. The
        // title is centred 2.5 title heights below the top.
        horizontalTable.addChild(closeButton, horizontalTable.bounds.width - closeButton.getWidth()*2.5f, horizontalTable.bounds.height - closeButton.getWidth()*2.5f, false);
        horizontalTable.addChild(title, (horizontalTable.bounds.width - title.width)*0.5f, horizontalTable.bounds.height - title.height*2.5f, false);
        // Unlike the neighbouring calls, the last argument here is true, with half the table width
        // as the x value.
        horizontalTable.addChild(helpText, horizontalTable.bounds.width*0.5f, horizontalTable.bounds.height*0.425f, true);
        final String tag = eventTag;
        // This listener is registered on every reset, under the class-wide eventTag.
        EventScheduler.instance.register("movables-emptied", tag, new Callback() {

            @Override
            public void accept(Object event) {
                Boolean result = (Boolean) event;
                if (activeTable != null) {
                    // Touchability is re-derived from where the table actually ended up: buttons
                    // are disabled while it is visible and enabled once it is parked above the
                    // screen.
                    final Touchable touchableMode = isTableVisible(activeTable)
                            ? Touchable.disabled : Touchable.enabled;
                    continueButton.setTouchable(touchableMode);
                    newGameButton.setTouchable(touchableMode);
                    settingsButton.setTouchable(touchableMode);
                    helpButton.setTouchable(touchableMode);
                }
            }
        });

    }

    @Override
    public void render(Batch spriteBatch) {

        // The sprite batch is ended so the stage can draw with its own batch, then begun again for
        // the table layer. The open table therefore draws over the stage widgets.
        spriteBatch.end();
        stage.draw();
        spriteBatch.begin();
        // Only a visible active table is drawn, followed by its children, which are drawn
        // explicitly on top.
        if (activeTable != null && isTableVisible(activeTable)) {
            activeTable.render(spriteBatch);
            if (activeTable == horizontalTable) {
				closeButton.draw(spriteBatch, 1f);
				helpText.draw(spriteBatch, 1f);
            } else {
				// Only the selected theme's preview is drawn, whatever alpha the other preview
				// cards have.
				tables.get(selectedIndex).value.render(spriteBatch);
				backButton.draw(spriteBatch, 1f);
                leftButton.draw(spriteBatch, 1f);
                rightButton.draw(spriteBatch, 1f);
                score50Button.draw(spriteBatch, 1f);
                score100Button.draw(spriteBatch, 1f);
                score150Button.draw(spriteBatch, 1f);
                score10Button.draw(spriteBatch, 1f);
                score15Button.draw(spriteBatch, 1f);
                score20Button.draw(spriteBatch, 1f);
            }
        }
	}

}
