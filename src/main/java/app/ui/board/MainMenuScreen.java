/*
 * Builds a complete game table inside a fresh GameScreen on each reset: sizes and places panels,
 * face cards, labels and buttons, wires a listener to each button, and makes the stage the input
 * processor. It then restores piles, hands and the starting state class from saves/board.json when
 * Engine.hasSaveFile() is true, or else shuffles a new deck and starts from DealState. Last, it
 * builds the startup command sequence and registers event handlers keyed to game. The constructor
 * calls reset, and update and render pass straight to the current GameScreen.
 */
package app.ui.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import c.c.a.actor.ResettableRenderable;
import c.c.a.actor.filter.Matcher;
import app.util.CardFactory;
import app.util.Config;
import app.util.DebugFlags;
import app.util.Pair;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import app.game.AssetStore;
import app.game.BackKeyListener;
import app.game.CardReachedListener;
import app.game.EmptyMovablesListener;
import app.game.GameScreen;
import app.game.HideListener;
import app.game.HideOptionsListener;
import app.game.LayoutSetup;
import app.game.MoveListener;
import app.game.PileStatusUpdater;
import app.game.ReadyTrigger;
import app.game.ShowCardsListener;
import app.game.ShowOptionsListener;
import app.game.SortListener;
import app.game.SoundListener;
import app.game.StateChanger;
import app.game.StateUpdater;
import app.game.ToggleListener;
import app.game.ToggleMusicListener;
import app.game.ValueSupplier;
import chaining.ChainBuilder;
import command.MovablesEmptiedCommand;
import command.SequenceCommand;
import command.TimedCommand;
import steering.GameState;
import matching.TextMeasureCache;
import app.board.action.DealState;
import app.board.action.PlayState;
import app.board.action.TurnPanel;
import game.table.HandView;
import game.table.TableView;
import game.card.CardView;
import game.card.view.ActorGroup;
import game.card.view.FlipCardView;
import app.ui.label.TextLabel;
import app.core.manager.EventScheduler;
import app.core.manager.IdGenerator;
import app.ui.pile.CardPile;
import app.ui.pile.CountingCardPile;
import app.ui.widget.ButtonWidget;
import app.ui.widget.TextButtonWidget;
import engine.Engine;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Draws nothing itself: every update and render goes to whichever GameScreen the latest reset
 * built, so a reset replaces the whole game at once.
 */
public class MainMenuScreen implements ResettableRenderable {

    /**
     * Replaced on each reset call; it stays null only until the constructor's reset has assigned
     * it.
     */
    public GameScreen game;

    @Override
    public void reset() {

        // Each reset builds a new GameScreen instead of clearing the old one, then sets the three
        // flags explicitly.
        game = new GameScreen();

        game.ready = false;
        game.paused = false;
        game.movablesEmpty = false;

        // Everything here comes from the shared AssetStore, which must already hold these fonts
        // and textures before reset runs.
        BitmapFont font2 = AssetStore.INSTANCE.font2;
        BitmapFont font3 = AssetStore.INSTANCE.font3;
        BitmapFont font4 = AssetStore.INSTANCE.font4;
        Texture table = AssetStore.INSTANCE.defaultTextures.get("other/card_holder.png");
        Sprite holderSprite = new Sprite(table);
        game.centerPile = new ActorGroup(holderSprite);

        Texture table2 = AssetStore.INSTANCE.defaultTextures.get("other/vertical_table_background.png");
        Sprite holderSprite2 = new Sprite(table2);
        game.leftPile = new ActorGroup(holderSprite2);

        TextMeasureCache textMeasureCache = new TextMeasureCache(font3);
        // Both score labels read "score/target" from DebugFlags at reset time, e.g. playerScore 40
        // and savedWinScore 100 give "40/100"; they share one TextMeasureCache built on font3.
        TextLabel topLabel = new TextLabel(DebugFlags.playerScore + "/" + DebugFlags.savedWinScore, font3, textMeasureCache);
        TextLabel bottomLabel = new TextLabel(DebugFlags.enemyScore + "/" + DebugFlags.savedWinScore, font3, textMeasureCache);
        // Width is 12.75 scale units, but the height scales the texture's aspect ratio by 12
        // units: with scale 10 and a 400x200 texture the panel is 127.5 by 60.
        game.centerPile.resize(12.75f * Config.scale, (float) holderSprite.getTexture().getHeight() / holderSprite.getTexture().getWidth() * (Config.scale * 12.0f));
        game.leftPile.resize(Config.HEIGHT * 0.5f, Config.HEIGHT * 0.75f);
        // The player face card is square at 0.225 of screen height, uses the active and inactive
        // face sprites, and carries the player score label; the opponent's card differs in its
        // final argument, false instead of true.
        game.topPile = new FlipCardView(new Sprite(AssetStore.INSTANCE.defaultTextures.get("other/faces/player_face_active.png")), new Sprite(AssetStore.INSTANCE.defaultTextures.get("other/faces/player_face_inactive.png")), (Config.HEIGHT * 0.225f), (Config.HEIGHT * 0.225f), topLabel, true);

        // DebugFlags.opponentFace must be a key in pairedTextures; the Pair's key and value supply
        // the opponent's two sprites.
        Pair bottomCardBundle = AssetStore.INSTANCE.pairedTextures.get(DebugFlags.opponentFace);
        game.bottomPile = new FlipCardView(new Sprite((Texture) bottomCardBundle.key), new Sprite((Texture) bottomCardBundle.value), (Config.HEIGHT * 0.225f), (Config.HEIGHT * 0.225f), bottomLabel, false);

        // Start positions lie outside the 0..4000 by 0..HEIGHT region: the center panel sits 1.5
        // heights below zero, the left panel above HEIGHT, the player face 1.5 widths left of
        // zero, and the opponent face past x = 4000.
        game.centerPile.setPosition((4000.0f - game.centerPile.bounds.width) * 0.5f, -game.centerPile.bounds.height * 1.5f);

        game.leftPile.setPosition((4000.0f - game.leftPile.bounds.width) * 0.5f, game.leftPile.bounds.height * 0.5f + Config.HEIGHT);

        game.topPile.setPosition(-game.topPile.bounds.width * 1.5f, 0);
        game.bottomPile.setPosition(game.bottomPile.bounds.width * 0.5f + 4000.0f, Config.HEIGHT - game.bottomPile.bounds.height);

        // Measures the text; the results are not used.
        GlyphLayout layout = new GlyphLayout();
        HashMap<String, Float> CACHED_WIDTHS = new HashMap<>();
        HashMap<String, Float> CACHED_HEIGHTS = new HashMap<>();
        String SCORE = "Deadwood";
        IdGenerator.instance.nextId();
        Float width = CACHED_WIDTHS.get(SCORE);
        if (width == null) {
            layout.setText(font2, SCORE);
            CACHED_WIDTHS.put(SCORE, layout.width);
            CACHED_HEIGHTS.put(SCORE, layout.height);
            width = layout.width;
        }
        width.floatValue();
        Float height = CACHED_HEIGHTS.get(SCORE);
        if (height == null) {
            layout.setText(font2, SCORE);
            CACHED_WIDTHS.put(SCORE, layout.width);
            CACHED_HEIGHTS.put(SCORE, layout.height);
            height = layout.height;
        }
        height.floatValue();

        // The status line starts from formatProgress(0) and is tinted green.
        String statusText = game.formatProgress(0);

        TextMeasureCache cache = new TextMeasureCache(font4);
        game.statusLabel = new TextLabel(statusText, font4, cache);
        game.statusLabel.setTint(Color.GREEN);

        BitmapFont pauseFont = AssetStore.INSTANCE.font4;
        GlyphLayout layout2 = new GlyphLayout();
        HashMap<String, Float> CACHED_WIDTHS2 = new HashMap<>();
        HashMap<String, Float> CACHED_HEIGHTS2 = new HashMap<>();
        String SCORE2 = "Paused";
        IdGenerator.instance.nextId();
        Float width2 = CACHED_WIDTHS2.get(SCORE2);
        if (width2 == null) {
            layout2.setText(pauseFont, SCORE2);
            CACHED_WIDTHS2.put(SCORE2, layout2.width);
            CACHED_HEIGHTS2.put(SCORE2, layout2.height);
            width2 = layout2.width;
        }
        width2.floatValue();
        Float height2 = CACHED_HEIGHTS2.get(SCORE2);
        if (height2 == null) {
            layout2.setText(pauseFont, SCORE2);
            CACHED_WIDTHS2.put(SCORE2, layout2.width);
            CACHED_HEIGHTS2.put(SCORE2, layout2.height);
            height2 = layout2.height;
        }
        height2.floatValue();


        // The status label is centered horizontally and 50 units below the center panel's vertical
        // middle; it is the only child added here with the true flag.
        game.centerPile.addChild(game.statusLabel, (game.centerPile.bounds.width) * 0.5f, (game.centerPile.bounds.height) * 0.5f - 50.0f, true);

        // The stage is a BackKeyListener built around game; its camera copies viewport size and
        // position from AssetStore's camera so both share one coordinate space.
        game.stage = new BackKeyListener(game);
        Camera camera = game.stage.getViewport().getCamera();
        Camera oldCamera = AssetStore.INSTANCE.camera;
        camera.viewportWidth = oldCamera.viewportWidth;
        camera.viewportHeight = oldCamera.viewportHeight;
        camera.position.set(oldCamera.position);

        Skin btn_skin = Engine.loadSkin("ui/rectangle_text_button/button", AssetStore.INSTANCE.font3);
        Skin btn_skin2 = Engine.loadSkin("ui/pause_button/button");

        // Field names do not match the skins: topPanel and bottomPanel are the ranks and suits
        // buttons, discardPile the pause button, drawPile and meldPile sound on and off, handPile
        // and scorePile music on and off.
        game.topPanel = new ButtonWidget(Engine.loadSkin("ui/ranks_button/button"));
        game.bottomPanel = new ButtonWidget(Engine.loadSkin("ui/suits_button/button"));
        TextButtonWidget showCardsPanel = new TextButtonWidget("Main Menu", btn_skin);
        TextButtonWidget hideCardsPanel = new TextButtonWidget("Continue", btn_skin);
        game.discardPile = new ButtonWidget(btn_skin2);
        game.drawPile = new ButtonWidget(Engine.loadSkin("ui/sound_on_button/button"));
        game.meldPile = new ButtonWidget(Engine.loadSkin("ui/sound_off_button/button"));
        game.handPile = new ButtonWidget(Engine.loadSkin("ui/music_on_button/button"));
        game.scorePile = new ButtonWidget(Engine.loadSkin("ui/music_off_button/button"));

        // Ranks and suits buttons are 31% by 16% of the center panel width, Main Menu and Continue
        // 70% by 25% of the left panel width, and the four sound and music buttons squares 30% of
        // that width.
        game.topPanel.setSize(game.centerPile.bounds.width * 0.31f, game.centerPile.bounds.width * 0.16f);
        game.bottomPanel.setSize(game.centerPile.bounds.width * 0.31f, game.centerPile.bounds.width * 0.16f);
        showCardsPanel.setSize(game.leftPile.bounds.width * 0.7f, game.leftPile.bounds.width * 0.25f);
        hideCardsPanel.setSize(game.leftPile.bounds.width * 0.7f, game.leftPile.bounds.width * 0.25f);

        // The pause button is a square one tenth of HEIGHT.
        game.discardPile.setSize(Config.HEIGHT / 10.0f, Config.HEIGHT / 10.0f);
        game.drawPile.setSize( game.leftPile.bounds.width * 0.3f,  game.leftPile.bounds.width * 0.3f);
        game.meldPile.setSize(game.leftPile.bounds.width * 0.3f,  game.leftPile.bounds.width * 0.3f);
        game.handPile.setSize(game.leftPile.bounds.width * 0.3f,  game.leftPile.bounds.width * 0.3f);
        game.scorePile.setSize(game.leftPile.bounds.width * 0.3f,  game.leftPile.bounds.width * 0.3f);


        // It starts 1.5 widths left of x = 0 and 1.5 heights below the top edge.
        game.discardPile.setPosition(-game.discardPile.getWidth() * 1.5f, Config.HEIGHT - game.discardPile.getHeight() * 1.5f);

        // The ranks button is inset 12.5% of its width from the left; the suits button mirrors it
        // from the right edge using topPanel's width, since both have the same size.
        game.centerPile.addChild(game.topPanel, game.topPanel.getWidth() * 0.125f, game.topPanel.getWidth() * 0.06f, false);
        game.centerPile.addChild(game.bottomPanel, game.centerPile.bounds.width - game.topPanel.getWidth() * 1.125f, game.bottomPanel.getWidth() * 0.06f, false);

        // With a left panel 400 wide, Main Menu sits at y = 90 with height 100, Continue at y =
        // 180, and both sound buttons share y = 270, since only one of them is shown.
        game.leftPile.addChild(showCardsPanel, (game.leftPile.bounds.width - showCardsPanel.getWidth()) * 0.5f, game.leftPile.bounds.width * 0.1f + 50.0f, false);
        game.leftPile.addChild(hideCardsPanel, (game.leftPile.bounds.width - hideCardsPanel.getWidth()) * 0.5f, game.leftPile.bounds.width * 0.2f + showCardsPanel.getHeight(), false);
        game.leftPile.addChild(game.drawPile, game.leftPile.bounds.width / 2f - game.drawPile.getWidth() / 2f, game.leftPile.bounds.width * 0.3f + showCardsPanel.getHeight() + hideCardsPanel.getHeight() - 50f, false);
        game.leftPile.addChild(game.meldPile, game.leftPile.bounds.width / 2f - game.meldPile.getWidth() / 2f, game.leftPile.bounds.width * 0.3f + showCardsPanel.getHeight() + hideCardsPanel.getHeight() - 50f, false);

        // Each listener is built around game, so it acts on the GameScreen made by this reset.
        game.topPanel.addListener(new SortListener(game));
        game.bottomPanel.addListener(new MoveListener(game));
        showCardsPanel.addListener(new ShowCardsListener(game));
        hideCardsPanel.addListener(new HideListener(game));
        game.discardPile.addListener(new ToggleListener(game));
        game.drawPile.addListener(new ShowOptionsListener(game));
        game.meldPile.addListener(new HideOptionsListener(game));
        game.handPile.addListener(new SoundListener(game));
        game.scorePile.addListener(new ToggleMusicListener(game));

        // Exactly one of the sound-on and sound-off buttons shows, chosen by DebugFlags.soundEnabled.
        if (DebugFlags.soundEnabled) {
            game.drawPile.setVisible(true);
            game.meldPile.setVisible(false);
        } else {
            game.drawPile.setVisible(false);
            game.meldPile.setVisible(true);
        }

        // Exactly one of the music-on and music-off buttons shows, chosen by DebugFlags.musicOn.
        if (DebugFlags.musicOn) {
            game.handPile.setVisible(true);
            game.scorePile.setVisible(false);

        } else {
            game.handPile.setVisible(false);
            game.scorePile.setVisible(true);
        }

        // Seven widgets go to the stage root here; the two music buttons are sized, wired and
        // shown or hidden, but are not added to a panel or the root in this method.
        game.stage.getRoot().addActor(game.topPanel);
        game.stage.getRoot().addActor(game.bottomPanel);
        game.stage.getRoot().addActor(game.discardPile);
        game.stage.getRoot().addActor(showCardsPanel);
        game.stage.getRoot().addActor(hideCardsPanel);
        game.stage.getRoot().addActor(game.drawPile);
        game.stage.getRoot().addActor(game.meldPile);
        // Catching BACK keeps the Android back key from the system so it reaches the stage.
        Gdx.input.setInputProcessor(game.stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        Class<?> stateClass;
        // Restore branch: piles, hands and the state class all come from the saved JSON.
        if (Engine.hasSaveFile()) {
            Map textures = AssetStore.INSTANCE.currentTheme;
            FileHandle json = Gdx.files.local("saves/board.json");
            // start from an empty object when there is no save file yet
            if (!json.exists()) {
                json.writeString("{}", false);
            }

            // JsonValue.get returns null for a missing key, while getString("state") throws when
            // that key is absent.
            JsonValue save = new JsonReader().parse(json.readString());
            String theme = CardFactory.themePath(DebugFlags.currentTheme);
            Texture emptyTexture = (Texture) textures.get(theme + "/empty.png");
            // The draw pile counts its cards and sits 1.5 card widths left of zero at 55% of
            // screen height; the discard pile sits half a card width past x = 4000.
            CardPile model1 = new CountingCardPile(new Sprite(emptyTexture), -Config.cardWidth * 1.5f, Config.HEIGHT * 0.55f, Config.cardWidth, Config.cardHeight, save.get("drawPile"), theme, textures);
            CardPile model2 = new CardPile(new Sprite(emptyTexture), Config.cardWidth * 0.5f + 4000.0f, Config.HEIGHT * 0.55f, Config.cardWidth, Config.cardHeight, save.get("discardPile"), theme, textures);
            // The top card of the restored discard pile is turned face up.
            model2.peek().setFaceUp(true);

            // Both hands share one ChainBuilder; the GameState and hand flags are true for the
            // player and false for the enemy.
            ChainBuilder builder = new ChainBuilder();
            HandView handModel1 = new HandView(new GameState(true), builder, true, save.get("playerHand"), theme, textures);
            HandView handModel2 = new HandView(new GameState(false), builder, false, save.get("enemyHand"), theme, textures);
            // All cards of a hand are stacked on one point, centered across 4000 units: the
            // player's 1.25 card heights below zero, the enemy's a quarter card above HEIGHT.
            float left = (4000.0f - Config.cardWidth) * 0.5f;

            float y = -Config.cardHeight * 1.25f;
            for (CardView card : handModel1.cards) {
                card.setPosition(left, y);
            }

            y = Config.HEIGHT + Config.cardHeight * 0.25f;
            for (CardView card : handModel2.cards) {
                card.setPosition(left, y);
            }

            game.model = new TableView(model1, model2, handModel1, handModel2);
            // The saved state is a fully qualified class name loaded by reflection; an unknown
            // name becomes an IllegalStateException that quotes it.
            try {
                stateClass = Class.forName(save.getString("state"));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(String.format("State class with name %s is not found", save.getString("state")));
            }

        } else {
            // New-game branch: piles are built empty and the deck is filled from the current
            // theme's textures.
            Map textures = AssetStore.INSTANCE.currentTheme;

            String theme = CardFactory.themePath(DebugFlags.currentTheme);

            System.out.println("Empty Path is " + theme);

            Texture emptyTexture = (Texture) textures.get(theme + "/empty.png");
            CardPile model1 = new CountingCardPile(new Sprite(emptyTexture), -Config.cardWidth * 1.5f, Config.HEIGHT * 0.55f, Config.cardWidth, Config.cardHeight);
            CardPile model2 = new CardPile(new Sprite(emptyTexture), Config.cardWidth * 0.5f + 4000.0f, Config.HEIGHT * 0.55f, Config.cardWidth, Config.cardHeight);
            // Cleared first so the deck holds exactly the cards pushed below.
            model1.cards.clear();

            Texture cardBack = (Texture) textures.get(theme + "/back.png");
            // One card for each face and suit pair, each with its theme front, the shared back.png
            // and a highlight sprite; it starts face down, at card size, on the draw pile's
            // position.
            for (CardFace face : CardFace.values()) {
                for (CardSuit suit : CardSuit.values()) {
                    String path = CardFactory.cardPath(theme, face, suit);

                    Texture cardTexture = (Texture) textures.get(path);
                    Sprite sprite1 = new Sprite(cardTexture);
                    Sprite sprite2 = new Sprite(cardBack);

                    Texture highlightTexture = (Texture) textures.get(CardFactory.highlightPath(path));
                    Sprite highlightSprite = new Sprite(highlightTexture);

                    CardView view = new CardView(face, suit, sprite1, sprite2, highlightSprite, false);
                    view.resize(Config.cardWidth, Config.cardHeight);
                    view.setPosition(model1.bounds.x, model1.bounds.y);
                    model1.cards.push(view);
                }
            }

            // Shuffled in place with the default random source, so each new game deals
            // differently.
            Collections.shuffle(model1.cards);

            ChainBuilder builder2 = new ChainBuilder();
            HandView player = new HandView(new GameState(true), builder2, true);
            HandView enemy = new HandView(new GameState(false), builder2, false);
            // Both hands start empty and the game starts from DealState.
            game.model = new TableView(model1, model2, player, enemy);

            stateClass = DealState.class;
        }

        // A TurnPanel is always built; if the state class has TurnPanel's simple name, that
        // instance becomes current, knocking is allowed and only the player face is up.
        game.menuState = new TurnPanel(game.model, game.stage);
        if (stateClass.getSimpleName().equals(TurnPanel.class.getSimpleName())) {
            game.menuState.setCanKnock(true);
            game.current = game.menuState;

            game.topPile.setFaceUp(true);
            game.bottomPile.setFaceUp(false);

        } else {
            // Any other state comes from game.getActor; under PlayState only the opponent face is
            // up, and under any other state, DealState included, both faces are down.
            game.current = game.getActor(stateClass);
            game.menuState.setCanKnock(false);
            if (game.current instanceof PlayState) {
                game.topPile.setFaceUp(false);
                game.bottomPile.setFaceUp(true);
            } else {
                game.topPile.setFaceUp(false);
                game.bottomPile.setFaceUp(false);
            }
        }


        // The updater lists four commands in this order: a 0.25 second timer, LayoutSetup, a wait
        // on movables emptied through the supplier with a fresh id, and ReadyTrigger.
        ValueSupplier supplier = new ValueSupplier(game);
        game.updater = new SequenceCommand<>(new Array<>(new Matcher[]{
                new TimedCommand(0.25f),
                new LayoutSetup(game),
                new MovablesEmptiedCommand<>(supplier, IdGenerator.instance.nextId()),
                new ReadyTrigger(game)
        }));

        // Each handler is registered under a name and a GameScreen event constant and is built
        // around this reset's game.
        String event = GameScreen.TRANSITION_EVENT;
        EventScheduler.instance.register("state-changed", event, new StateChanger(game, event));


        // Auto play and draw mode are reset for every new game.
        game.autoPlay = false;
        game.drawMode = null;
        EventScheduler.instance.register("game-end", GameScreen.STATE_CHANGED_EVENT, new StateUpdater(game));
        EventScheduler.instance.register("card-reached", GameScreen.CARD_REACHED_EVENT, new PileStatusUpdater(game));
        EventScheduler.instance.register("movable-reached", GameScreen.MOVABLE_REACHED_EVENT, new CardReachedListener(game));
        EventScheduler.instance.register("movables-emptied", GameScreen.MOVABLES_EMPTIED_EVENT, new EmptyMovablesListener(game));
    }

    /**
     * Calling reset here means game is set before the first update or render.
     */
    public MainMenuScreen() {
        reset();
    }

    @Override
    public void update(float delta) {
        game.update(delta);
    }

    @Override
    public void render(Batch batch) {
        game.render(batch);
    }
}
