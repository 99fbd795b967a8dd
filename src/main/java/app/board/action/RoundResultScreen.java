/*
 * Plays the end-of-round sequence on the card table and then shows a score panel. reset() builds a
 * SequenceCommand timeline of Matcher steps (slide, reveal, lay-off, refresh, result, score count,
 * gate, slide back, state change), with MovablesEmptiedCommand entries between them. update()
 * feeds each frame's delta into that timeline, and render() draws the board, the cards in
 * looseCards and the panel. The steps mostly queue position tweens (PositionedTile or RotatedTile)
 * into MovableManager and share this screen's fields: the board views, looseCards, roundOutcome,
 * playerTurn and the score fields. The timeline holds at pauseGate until slideTableOff() releases
 * it.
 */
package app.board.action;

import com.badlogic.gdx.utils.Array;

import java.util.function.Supplier;
import c.c.a.actor.event.Callback;
import c.c.a.actor.filter.Matcher;
import c.c.a.actor.marker.Marker;
import c.c.a.actor.movable.Container;
import c.c.a.actor.movable.Movable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.util.Config;
import app.util.DebugFlags;
import app.util.Geometry;
import app.util.type.ActionType;
import app.util.type.EndResult;
import app.game.AssetStore;
import game.table.HandView;
import game.table.TableView;
import game.card.CardView;
import game.card.view.ActorGroup;
import app.ui.label.TextLabel;
import app.core.manager.EventScheduler;
import app.core.manager.IdGenerator;
import app.core.manager.MovableManager;
import app.ui.meld.Meld;
import app.ui.meld.RunMeld;
import app.ui.pile.CardPile;
import app.ui.tile.PositionedTile;
import app.ui.tile.RotatedTile;
import app.ui.widget.TextButtonWidget;
import command.FlagCommand;
import command.MovablesEmptiedCommand;
import command.SequenceCommand;
import command.TimedCommand;
import matching.TextMeasureCache;
import ordering.SortOrders;
import engine.Engine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

// Description : Achieved through multiple Commands with MovableManager
// Create a new Actor Group and implement Animations in commands
public class RoundResultScreen extends BoardScreen {

    /**
     * Static, so it is generated once per class load and every instance's reset() registers its
     * "movable-reached" callback under this same id.
     */
    public static final String MOVABLE_EVENT_ID = IdGenerator.instance.nextId();

    /**
     * Children of the table panel; the texts given at creation are the same templates that
     * ShowResultAction and refreshScoreLabels later fill through String.format.
     */
    public TextLabel resultLabel, yourDeadwoodLabel, enemyDeadwoodLabel, differenceLabel, bonusLabel, yourScoreLabel, enemyScoreLabel;

    /**
     * roundScore is copied from DebugFlags for the side chosen by playerTurn in ShowResultAction.
     * totalPoints is its integer part plus difference; for example, 40.0 and 12 give 52.
     */
    public float roundScore;
    public int bonusPoints, difference, totalPoints;

    public String handLabel;

    /**
     * Set only in ShowResultAction, and ties make it true in both turn branches.
     */
    public boolean playerWon;

    /**
     * Null after reset(). ShowResultAction calls ordinal() on it whenever it is not DRAW, so it
     * must be assigned before the timeline reaches that step.
     */
    public EndResult roundOutcome;

    /**
     * Null after reset(). SlideCardsAction walks it with a for-each, so it must hold a non-null
     * iterable before the first timeline step runs.
     */
    public Array<Movable> pendingEffects;
    /**
     * Picks the knocker and victim rows in KnockAction and the branch in ShowResultAction, which
     * may flip it before the score is read.
     */
    public boolean playerTurn;

    /**
     * Holds a SortOrders instance; KnockAction casts it back to SortOrders to reach
     * byTypeThenColumn.
     */
    public Marker sorter;

    /**
     * Cards laid off during KnockAction. They are taken out of both hand views' card lists, so
     * only render() here draws them, and SlideCardsAction(false) slides them away.
     */
    public Array<CardView> looseCards;

    public ActorGroup table;

    public TextButtonWidget mainMenuButton, nextRoundButton;

    /**
     * The timeline stops here after the score count; slideTableOff() sets done to let the closing
     * slide and the state change run.
     */
    public FlagCommand<Float> pauseGate;
    public SequenceCommand<Float> timeline;
    /**
     * Sent unchanged as the payload of the "state-changed" event by the last step; nothing in this
     * class assigns it.
     */
    public Class stateType;

    /**
     * reset() has to run first because it creates the table group that the button sizes and
     * positions are taken from.
     */
    public RoundResultScreen(TableView board, com.badlogic.gdx.scenes.scene2d.Stage stage) {
        super(board);

        reset();

        Skin skin = Engine.loadSkin("ui/rectangle_text_button/button" , AssetStore.INSTANCE.font3);
        mainMenuButton = new TextButtonWidget("Main Menu",skin);
        nextRoundButton = new TextButtonWidget("Next Round",skin);

        // Each button is 38.5% of the panel width. The first starts at 10% and the second at 13.5%
        // plus one button width, which leaves a gap of 3.5% of the width between them.
        mainMenuButton.setSize(table.bounds.width * 0.385f, table.bounds.height * 0.25f);
        nextRoundButton.setSize(table.bounds.width * 0.385f, table.bounds.height * 0.25f);

        // Both buttons sit 5% of the panel height plus 65 above the panel's bottom; the final
        // false matches the flag used for the left-aligned labels.
        table.addChild(mainMenuButton, table.bounds.width * 0.10f, table.bounds.height * 0.05f + 65f , false);
        table.addChild(nextRoundButton, (table.bounds.width * 0.135f) + mainMenuButton.getWidth() , table.bounds.height * 0.05f + 65f , false);

        mainMenuButton.addListener(new OpenLevelSelectListener(this));
        nextRoundButton.addListener(new OpenMainMenuListener(this));

        // The buttons are also added to the stage root, in addition to being children of the table
        // group.
        stage.getRoot().addActor(mainMenuButton);
        stage.getRoot().addActor(nextRoundButton);
        System.out.println("Second Function");
    }

    /**
     * Starts the panel's exit. It turns off touch on both buttons, queues a tween that moves the
     * table left to -1.5 panel widths with y unchanged, and then releases pauseGate. The fourth
     * tween argument is the travel distance divided by 0.5, the same pattern every tween in this
     * class uses.
     */
    public static void slideTableOff(RoundResultScreen screen) {
        screen.mainMenuButton.setTouchable(Touchable.disabled);
        screen.nextRoundButton.setTouchable(Touchable.disabled);

        ActorGroup table = screen.table;

        PositionedTile m = new PositionedTile<>(table,
                -table.bounds.width * 1.5F,
                table.bounds.y,
                Geometry.distance(table.bounds.x,  table.bounds.y,
                        -table.bounds.width * 1.5F, table.bounds.y ) / 0.5F   );

        // Tweens are stored in the manager's map under the tile's own name, not passed through
        // manager.add.
        MovableManager.instance.movables.put(m.getName(), m);
        // The tween is queued before the gate opens, so the next step starts while the panel is
        // already moving.
        screen.pauseGate.done = true;
    }

    /**
     * Rebuilds everything the sequence uses: a fresh gate and timeline, the "movable-reached"
     * callback, zeroed score fields and a new panel with its labels.
     */
    @Override
    public void reset() {
        // A fresh gate, so a gate released in an earlier round cannot let the new timeline skip
        // the pause.
        pauseGate = new FlagCommand<>();

        // The supplier reads the timeline field when it is called, not when it is built. This
        // matters because the field is only assigned after the steps array below, which holds
        // these suppliers, is complete.
        Supplier timelineSupplier = new Supplier() {
            @Override
            public Object get() {
                return RoundResultScreen.this.timeline;
            }
        };

        IdGenerator idGen = IdGenerator.instance;

        // The first SlideCardsAction (exiting true) moves the hand rows and both card piles off.
        // The second (exiting false), which runs after the gate, moves the hand rows and the loose
        // cards. KnockAction does work only on a KNOCK outcome.
        Array steps = new Array<>(new Matcher[]{
                // 1. Slide boards from view
                new MovablesEmptiedCommand<>(timelineSupplier, idGen.nextId()),
                new SlideCardsAction(true),

                // 2. Reveal remaining cards
                new MovablesEmptiedCommand<>(timelineSupplier, idGen.nextId()),
                new RevealAction(),

                // 3. Knock cards into position
                new MovablesEmptiedCommand<>(timelineSupplier, idGen.nextId()),
                new TimedCommand(0.5F),
                new KnockAction(),

                // 4. Disable hands of players
                new MovablesEmptiedCommand<>(timelineSupplier, idGen.nextId()),
                new DisableHandsAction(),
                new TimedCommand(0.5F),

                // 5. Show Table Result
                new ShowResultAction(),
                new MovablesEmptiedCommand<>(timelineSupplier, idGen.nextId()),
                new ScoreCountAnimator(),
                pauseGate,
                new SlideCardsAction(false),
                new MovablesEmptiedCommand<>(timelineSupplier, IdGenerator.instance.nextId()),
                new StateChangeListener()
        });
        timeline = new SequenceCommand<>(steps);

        // Acts only on RotatedTile arrivals while the timeline index is zero or below, so it stops
        // once the timeline has moved past its first step. It applies the tile's ActionType to the
        // wrapped card through Engine.applyAction.
        EventScheduler.instance.register("movable-reached", MOVABLE_EVENT_ID, new Callback(){

            @Override
            public void accept(Object object) {
                Movable m = (Movable)object;
                if (m instanceof RotatedTile && timeline.index <= 0) {
                    RotatedTile rt = (RotatedTile)m;
                    CardView card = (CardView)rt.wrapped;
                    ActionType type = rt.effect;
                    boolean actionNeeded = false;
                    // Ordinals 0 and 1 always apply. Ordinal 2 applies only if the card is not
                    // already in handView.cards, and ordinal 3 only if it is not already in
                    // boardView.cards. Any other ordinal leaves actionNeeded false, so nothing
                    // happens.
                    switch (type.ordinal()) {
                        case 0:
                        case 1: {
                            actionNeeded = true;

                            break;
                        }
                        case 2: {
                            actionNeeded = !board.handView.cards.contains(card, false);

                            break;
                        }
                        case 3: {
                            actionNeeded = !board.boardView.cards.contains(card, false);

                            break;
                        }
                    }
                    if (actionNeeded) {
                        Engine.applyAction(board, card, type, true);
                    }
                }
            }
        });

        // Score fields go back to zero and the optional inputs go back to null, so the caller must
        // set pendingEffects, roundOutcome and playerTurn again before each run.
        sorter = new SortOrders();
        looseCards = new Array<>();
        roundScore = 0f;
        bonusPoints = 0;
        difference = 0;
        totalPoints = 0;
        handLabel = "";
        pendingEffects = null;
        playerTurn = false;
        roundOutcome = null;

        Texture background = AssetStore.INSTANCE.defaultTextures.get("other/horizontal_table_background.png");

        table = new ActorGroup(new Sprite(background));
        // The panel is 35 gaps wide and 12 gaps tall; with GAP_PIXELS of 40, for example, it is
        // 1400 by 480.
        table.resize(35f * Config.GAP_PIXELS, Config.GAP_PIXELS * 12f);
        // It starts wholly left of x = 0, because its right edge is at -0.5 widths, and it is
        // centred vertically; render() skips it until the show tween brings it on screen.
        table.setPosition(-table.bounds.width * 1.5f, (Config.HEIGHT - table.bounds.height) * 0.5f);

        BitmapFont font3 = AssetStore.INSTANCE.font3;
        // Only resultLabel uses font4; every other label uses font3. Each font gets its own
        // TextMeasureCache.
        BitmapFont font2 = AssetStore.INSTANCE.font4;
        TextMeasureCache measureCache = new TextMeasureCache(font3);
        TextMeasureCache measureCache2 = new TextMeasureCache(font2);

        resultLabel = new TextLabel("YOU WON!", font2, measureCache2);
        yourDeadwoodLabel = new TextLabel("Your Deadwood : %d", font3, measureCache);
        enemyDeadwoodLabel = new TextLabel("Enemy Deadwood : %d", font3, measureCache);
        differenceLabel = new TextLabel("Difference : %d", font3, measureCache);
        bonusLabel = new TextLabel("Bonus : %d %s", font3, measureCache);
        yourScoreLabel = new TextLabel("Your Score : %d", font3, measureCache);
        enemyScoreLabel = new TextLabel("Enemy Score : %d", font3, measureCache);

        // resultLabel is the only child added with the final flag true, at half the panel width.
        // The other labels form two columns, at 10% and 52.5% of the width, in rows 3.5, 5 and 6.5
        // gaps below the top.
        table.addChild(resultLabel, table.bounds.width * 0.5f, table.bounds.height - Config.GAP_PIXELS - (50f * 2f) , true);
        table.addChild(yourDeadwoodLabel, table.bounds.width * 0.10f, table.bounds.height - (3.5f * Config.GAP_PIXELS), false);
        table.addChild(enemyDeadwoodLabel, table.bounds.width * 0.10f, table.bounds.height - (5f * Config.GAP_PIXELS), false);
        table.addChild(differenceLabel, table.bounds.width * 0.10f, table.bounds.height - (6.5f * Config.GAP_PIXELS), false);
        table.addChild(yourScoreLabel, table.bounds.width * 0.525f, table.bounds.height - (3.5f * Config.GAP_PIXELS), false);
        table.addChild(enemyScoreLabel, table.bounds.width * 0.525f, table.bounds.height - (5f * Config.GAP_PIXELS), false);
        table.addChild(bonusLabel, table.bounds.width * 0.525f, table.bounds.height - (6.5f * Config.GAP_PIXELS), false);
    }

    /**
     * Loose cards belong to neither hand view, so they are drawn here after the board, and the
     * panel is drawn last so it lies on top.
     */
    @Override
    public void render(Batch batch) {
        super.render(batch);

        Iterator<CardView> cardIterator = this.looseCards.iterator();

        while(cardIterator.hasNext()) {
            CardView card = (CardView)cardIterator.next();
            card.render(batch);
        }

        // With width W and x at -1.5W the right edge is at -0.5W, so nothing is drawn; drawing
        // begins once the tween has moved x past -W.
        if (this.table.bounds.x + this.table.bounds.width > 0.0F) {
            this.table.render(batch);
        }

    }

    /**
     * The return value is ignored; the timeline is simply advanced by one frame's delta.
     */
    @Override
    public void update(float delta) {
        this.timeline.matches(delta);
    }

    /**
     * A one-shot step: it queues every tween at once and returns true on its first call. exiting
     * chooses whether the two card piles (true) or the loose cards (false) go with the hand rows.
     * pendingEffects is added in both cases.
     */
    public class SlideCardsAction implements Matcher {

        public boolean exiting;

        public SlideCardsAction(boolean exiting) {
            this.exiting = exiting;
        }

        @Override
        public boolean matches(Object delta) {
            TableView uiBoard = RoundResultScreen.this.board;
            HandView opponentHand = uiBoard.handView, playerHand = uiBoard.boardView;

            MovableManager manager = MovableManager.instance;

            // handView cards drop 1.5 card heights below the bottom, and boardView cards rise half
            // a card above HEIGHT. Only y changes.
            this.moveRowTo(manager, opponentHand.cards, -Config.cardHeight * 1.5F);
            this.moveRowTo(manager, playerHand.cards,  Config.HEIGHT + Config.cardHeight * 0.5F);

            // Each loose card slides left to -1.5 card widths, keeping its y. For example, a card
            // 100 wide at x = 200 targets x = -150, which gives 350 / 0.5 = 700 as the fourth
            // argument.
            if (!this.exiting) {
                Iterator<CardView> looseIterator = RoundResultScreen.this.looseCards.iterator();

                while(looseIterator.hasNext()) {
                    CardView card = (CardView)looseIterator.next();
                    PositionedTile m = new RotatedTile(card, -card.getWidth() * 1.5F,
                            card.getY(), 0.0F, Math.abs(-card.getWidth() * 1.5F - card.getX()) / 0.5F, 0.0F, (ActionType)null);

                    manager.movables.put(m.getName(), m);
                }
            } else {
                // playerArea leaves to the left at -1.5 card widths. enemyArea leaves to the
                // right, past the same 4000 extent that RevealAction and ShowResultAction use.
                CardPile playerArea = uiBoard.playerArea, enemyArea = uiBoard.enemyArea;

                PositionedTile m = new PositionedTile<>(playerArea,
                        -Config.cardWidth * 1.5f,
                        playerArea.bounds.y, Math.abs((Config.cardWidth * 1.5f) + playerArea.bounds.x ) / 0.5F);


                manager.movables.put(m.getName(), m);

                m = new PositionedTile<>(enemyArea,
                        4000.0F + (Config.cardWidth * 0.5f),
                        enemyArea.bounds.y, Math.abs(4000.0F + (Config.cardWidth * 0.5f) - enemyArea.bounds.x) / 0.5F);

                manager.movables.put(m.getName(), m);
            }

            // Unlike the tiles above, these go through manager.add; a null pendingEffects would
            // throw here.
            Iterable<Movable> effects = RoundResultScreen.this.pendingEffects;

            for (Movable effect : effects) {
                manager.add(effect);
            }

            return true;
        }

        /**
         * Moves a row vertically only: each card keeps its x, the rotation arguments are 0, and
         * the fourth argument is the vertical distance divided by 0.5.
         */
        public final void moveRowTo(MovableManager manager, Array<CardView> row, float y) {
            Iterator<CardView> rowIterator = row.iterator();

            while(rowIterator.hasNext()) {
                CardView card = (CardView)rowIterator.next();
                PositionedTile m = new RotatedTile(card, card.getX(), y, 0.0F,
                        Math.abs(card.getY() - y) / 0.5F, 0.0F, (ActionType)null);


                manager.movables.put(m.getName(), m);
            }
        }
    }

    /**
     * Shows both hands face up and lays them out in two rows, with melds first and then deadwood.
     * The card size is chosen so that the wider of the two layouts fits across 4000 units.
     */
    public class RevealAction implements Matcher {

        public RevealAction() {

        }

        @Override
        public boolean matches(Object delta) {
            TableView uiBoard = RoundResultScreen.this.board;
            HandView playerUi = uiBoard.handView, opponentUi = uiBoard.boardView;
            // The first updates refresh both views. The second update on boardView runs after its
            // revealed flag and face-up state change, so that view is refreshed again.
            playerUi.update(false);
            opponentUi.update(false);
            opponentUi.revealed = true;
            Iterator<CardView> revealIterator = opponentUi.cards.iterator();

            while(revealIterator.hasNext()) {
                CardView card = (CardView)revealIterator.next();
                card.setFaceUp(true);
            }

            opponentUi.update(false);
            Array<Meld> playerMelds = playerUi.slots;
            Array<Meld> opponentMelds = opponentUi.slots;
            MovableManager manager = MovableManager.instance;

            // Cards in a meld overlap at half a card width, so n cards span (n-1)/2 + 1 card
            // widths; a 3-card meld spans 2.0 and a 4-card meld spans 2.5. The larger of the two
            // hands' totals is truncated to int.
            int sumOfSpans = (int) Math.max(this.sumSpan(playerMelds), this.sumSpan(opponentMelds));
            // Deadwood uses integer division, so 5 cards give 4/2 + 1 = 3 columns, and an empty
            // row still gives 1, because -1/2 truncates to 0. Three spare columns are added on
            // top.
            int totalColumns = Math.max((playerUi.discard.size - 1) / 2 + 1, (opponentUi.discard.size - 1) / 2 + 1) + sumOfSpans + 3;

            // Each column is 4000 / totalColumns wide, and card height follows the card aspect at
            // that width, capped at 0.8 × HEIGHT / 3.25. For example, 10 columns give 400, and an
            // aspect of 1.5 gives a height of 600 unless the cap is smaller. Width is then derived
            // back from that height.
            float delta2 = 4000.0F / totalColumns;
            float height = Math.min(Config.cardHeight / Config.cardWidth * delta2, Config.HEIGHT * 0.8F / 3.25F);
            float width = Config.cardWidth / Config.cardHeight * height;

            Iterator<CardView> resizeIterator;
            CardView card;
            // The resize sits in the for-update clause, so it runs after next() has assigned card
            // and every card is resized exactly once.
            for(resizeIterator = playerUi.cards.iterator(); resizeIterator.hasNext(); card.resize(width, height)) {
                card = (CardView)resizeIterator.next();
            }

            for(resizeIterator = opponentUi.cards.iterator(); resizeIterator.hasNext(); card.resize(width, height)) {
                card = (CardView)resizeIterator.next();
            }

            // Margins and the card step are half a card width. The boardView row sits 5% of HEIGHT
            // above the bottom, and the handView row sits the same distance below the top.
            float startX = width * 0.5F;
            float playerY = Config.HEIGHT * 0.05F;
            float opponentY = Config.HEIGHT - height - playerY;
            float leftMargin = width * 0.5F;
            // Both deadwood rows start at one shared x: the farther of the two meld-row end
            // positions plus another half width, so deadwood never overlaps either meld row.
            float distance = Math.max(this.placeMelds(manager, playerUi, startX, playerY, leftMargin) + leftMargin, this.placeMelds(manager, opponentUi, startX, opponentY, leftMargin) + leftMargin);
            this.placeCards(manager, playerUi, distance, playerY, leftMargin);
            this.placeCards(manager, opponentUi, distance, opponentY, leftMargin);
            return true;
        }

        /**
         * Returns a float because 4-card, 6-card and other even-sized melds add half columns.
         */
        public final float sumSpan(Array<Meld> melds) {
            float total = 0.0F;

            Meld m;
            for(Iterator<Meld> meldIterator = melds.iterator(); meldIterator.hasNext(); total += (m.cards.size - 1) / 2.0F + 1.0F) {
                m = (Meld)meldIterator.next();
            }

            return total;
        }

        /**
         * Tweens each meld card to (startX, y), moving startX one step per card plus an extra 1.5
         * steps after each meld. With step 50 from 50, melds of 3 and 4 land at 50, 100, 150 and
         * then 275, 325, 375, 425, and the method returns 550. With no melds it returns startX
         * unchanged.
         */
        public final float placeMelds(MovableManager manager, HandView playerUi, float startX, float y, float distance) {
            Iterator<Meld> meldIterator = playerUi.slots.iterator();

            while(meldIterator.hasNext()) {
                Meld meld = (Meld)meldIterator.next();
                Iterator<CardView> cardIterator = meld.cards.iterator();

                while(cardIterator.hasNext()) {
                    CardView card = (CardView)cardIterator.next();
                    PositionedTile m = new RotatedTile(card, startX, y, 0.0F,
                            Geometry.distance(card.getX(), card.getY(), startX, y) / 0.5F, 0.0F, (ActionType)null);


                    manager.movables.put(m.getName(), m);
                    startX += distance;
                }

                startX += 1.5F * distance;
            }

            return startX;
        }

        /**
         * Lays the view's deadwood (its discard array) out in one row from startX, one step apart,
         * with no extra gaps.
         */
        public final void placeCards(MovableManager manager, HandView playerUi, float startX, float y, float distance) {
            Iterator<CardView> cardIterator = playerUi.discard.iterator();

            while(cardIterator.hasNext()) {
                CardView card = (CardView)cardIterator.next();
                PositionedTile m = new RotatedTile(card, startX, y, 0.0F,
                        Geometry.distance(card.getX(), card.getY(), startX, y) / 0.5F, 0.0F, (ActionType)null);

                manager.movables.put(m.getName(), m);
                startX += distance;
            }

        }
    }

    /**
     * On a KNOCK outcome, lays the victim's deadwood off onto the knocker's melds, flies those
     * cards into the knocker's meld row and closes the gaps in the victim's deadwood row. Any
     * other outcome returns true at once.
     */
    public class KnockAction implements Matcher {

        public KnockAction() {

        }

        @Override
        public boolean matches(Object delta) {
            if (RoundResultScreen.this.roundOutcome != EndResult.KNOCK) {
                return true;
            } else {
                boolean playerUnderCut = RoundResultScreen.this.playerTurn;
                TableView uiBoard = RoundResultScreen.this.board;
                HandView knockerUi, victimUi;
                float knockerY, victimY;
                // When playerTurn is true, handView knocks and the target row is 1.125 card
                // heights above it; otherwise boardView knocks and the target row is 1.125 card
                // heights below it. first() needs both rows to be non-empty.
                if (playerUnderCut) {
                    victimUi = uiBoard.boardView;
                    knockerUi = uiBoard.handView;
                    victimY = knockerUi.cards.first().getY();
                    knockerY = victimY + knockerUi.cards.first().getHeight() * 1.125F;
                } else {
                    victimUi = uiBoard.handView;
                    knockerUi = uiBoard.boardView;
                    victimY = knockerUi.cards.first().getY();
                    knockerY = victimY - knockerUi.cards.first().getHeight() * 1.125F;
                }

                // This replaces the value above: from here on victimY is the victim's own row y,
                // and the earlier value only served to derive knockerY.
                victimY = victimUi.cards.first().getY();
                Array<Meld> knockerSlots = knockerUi.slots;
                // Keys are indexes into the knocker's slots; each value lists the victim cards
                // laid off onto that meld.
                Map<Integer, Array<CardView>> picked = new HashMap<>();
                // A copy, so removing classified cards does not change victimUi.discard, which the
                // gap-closing loop below still walks.
                Array<CardView> unclassified = new Array<>(victimUi.discard);
                Array<Meld> myMelds = knockerUi.slots;
                boolean ranMelded;
                // Lay off the victim's deadwood onto the knocker's melds; repeat while a run was extended
                do {
                    Iterator<CardView> classifier = unclassified.iterator();
                    ranMelded = false;

                    while(classifier.hasNext()) {
                        CardView card = (CardView)classifier.next();

                        for (int i = 0; i < myMelds.size; i++) {
                            Meld meld = (Meld)myMelds.get(i);
                            boolean accepted;
                            if (meld.accepts(card)) {
                                // The card becomes part of the meld: it is tinted with the meld
                                // colour, marked PICKED, and the meld is re-sorted to keep its
                                // order.
                                meld.cards.add(card);
                                card.highlightSprite.setColor( meld.tint );
                                card.side = CardView.Side.PICKED;
                                meld.sort();
                                accepted = true;
                            } else {
                                accepted = false;
                            }

                            if (accepted) {
                                Array<CardView> matched = picked.get(i);
                                if (matched == null) {
                                    matched = new Array<>();
                                    picked.put(i, matched);
                                }

                                matched.add(card);
                                if (meld instanceof RunMeld) {
                                    ranMelded = true;
                                }

                                break;
                            }
                        }
                    }

                    for (Array<CardView> matched : picked.values()) {
                        // Identity removal (true), so the exact CardView objects are removed even
                        // when other cards compare equal.
                        unclassified.removeAll(matched, true);
                    }
                } while(ranMelded);

                for (Array<CardView> pile : picked.values()) {
                    // Sorting sets the order in which laid-off cards take their step offsets
                    // below.
                    pile.sort(((SortOrders)RoundResultScreen.this.sorter).byTypeThenColumn);
                }

                // The knocker's card list is rebuilt as its melds, now including the laid-off
                // cards, followed by its own deadwood.
                knockerUi.cards.clear();
                Iterator<Meld> meldIterator = knockerUi.slots.iterator();

                while(meldIterator.hasNext()) {
                    Meld meld = (Meld)meldIterator.next();
                    knockerUi.cards.addAll(meld.cards);
                }

                knockerUi.cards.addAll(knockerUi.discard);
                if (picked.isEmpty()) {
                    return true;
                } else {
                    MovableManager manager = MovableManager.instance;
                    // The step is half the width of the first card of the first meld; a non-empty
                    // picked map means at least one meld exists.
                    float distance = ((Meld)knockerSlots.first()).cards.first().getWidth() * 0.5F;
                    int moved = 0;

                    // Within each meld, laid-off cards go to the x of the meld's first original
                    // card plus step × distance. For example, with x = 300 and distance 40, three
                    // cards go to 300, 340 and 380. If no original card is found, toX stays 0.
                    for (Map.Entry<Integer, Array<CardView>> pair : picked.entrySet()) {
                        Meld meld = (Meld)knockerSlots.get(pair.getKey());
                        Array<CardView> melded = pair.getValue();
                        int step = 0;
                        Iterator<CardView> meldedIterator = melded.iterator();

                        while(meldedIterator.hasNext()) {
                            CardView card = (CardView)meldedIterator.next();
                            float toX = 0.0F;
                            Iterator<CardView> meldCardIterator = meld.cards.iterator();

                            while(meldCardIterator.hasNext()) {
                                CardView meldCard = (CardView)meldCardIterator.next();
                                if (!melded.contains(meldCard, false)) {
                                    toX = meldCard.getX() + distance * (float)step;
                                    break;
                                }
                            }

                            // These tiles pass non-zero rotation arguments where every other tile
                            // in this class passes 0.
                            PositionedTile m = new RotatedTile(card, toX, knockerY, 6.2831855F,
                                    Geometry.distance(card.getX(), card.getY(), toX, knockerY) / 0.5F, 12.566371F, (ActionType)null);
                            manager.movables.put(m.getName(), m);
                            ++step;
                            // moved counts laid-off cards across all melds, so later victim cards
                            // shift further left.
                            ++moved;

                            // Close the gap left in the victim's deadwood row
                            Array<CardView> victimDiscard = victimUi.discard;
                            // Every later victim card that was not laid off is tweened left by
                            // distance × moved. For example, with deadwood A, B, C, D and B laid
                            // off, C and D each move one step left. getX() still returns pre-tween
                            // positions here.
                            for (int j = victimDiscard.indexOf(card, false) + 1; j < victimDiscard.size; j++) {
                                CardView card2 = (CardView)victimDiscard.get(j);
                                boolean found = false;
                                Iterator<Array<CardView>> pickedIterator = picked.values().iterator();

                                while(pickedIterator.hasNext()) {
                                    if (pickedIterator.next().contains(card2, false)) {
                                        found = true;
                                        break;
                                    }
                                }

                                if (!found) {
                                    float shiftedX = card2.getX() - distance * (float)moved;
                                    m = new RotatedTile(card2, shiftedX, victimY, 0.0F,
                                            Geometry.distance(card2.getX(), card2.getY(), shiftedX, victimY) / 0.5F, 0.0F, (ActionType)null);

                                    manager.movables.put(m.getName(), m);
                                }
                            }

                            // The card leaves both views' card lists and joins looseCards, so
                            // render() draws it and the closing slide removes it; victimUi.discard
                            // itself is left unchanged.
                            victimUi.cards.removeValue(card, false);
                            knockerUi.cards.removeValue(card, false);
                            RoundResultScreen.this.looseCards.add(card);
                        }
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Calls update(false) on handView and then on boardView, and returns true on its first call.
     */
    public class DisableHandsAction implements Matcher {

        public DisableHandsAction() {

        }

        @Override
        public boolean matches(Object delta) {
            HandView uiHand = RoundResultScreen.this.board.handView;
            uiHand.update(false);
            uiHand = RoundResultScreen.this.board.boardView;
            uiHand.update(false);
            return true;
        }
    }

    /**
     * Decides the result text and winner, fills the score fields, and removes the Next Round
     * button if the win score is reached. It then writes the panel labels and tweens the panel to
     * the centre of the screen.
     */
    public class ShowResultAction implements Matcher {

        public ShowResultAction() {

        }

        @Override
        public boolean matches(Object delta) {
            Touchable disabled = Touchable.disabled;
            EndResult draw = EndResult.DRAW;
            System.out.println("Show Table Result....");
            TableView uiBoard = RoundResultScreen.this.board;
            // handView's total feeds the "Your Deadwood" label and boardView's total feeds "Enemy
            // Deadwood" below.
            HandView opponentUi = uiBoard.handView, playerUi = uiBoard.boardView;
            int opponentScore = opponentUi.total;
            int playerScore = playerUi.total;
            String result = "";
            TextLabel resultLabel = RoundResultScreen.this.resultLabel;
            if (RoundResultScreen.this.roundOutcome == draw) {
                result = "DRAW!";
            } else {
                // With playerTurn true, opponentScore 10 and playerScore 20, playerWon is false
                // and the text is "YOU WON!". With playerTurn false and the same scores, playerWon
                // is true and the text is also "YOU WON!".
                if (RoundResultScreen.this.playerTurn) {
                    RoundResultScreen.this.playerWon = opponentScore >= playerScore;
                    result = RoundResultScreen.this.playerWon ? "ENEMY WON!" : "YOU WON!";
                } else {
                    RoundResultScreen.this.playerWon = playerScore >= opponentScore;
                    result = RoundResultScreen.this.playerWon ? "YOU WON!" : "ENEMY WON!";
                }
            }

            resultLabel.setText(result);
            if (RoundResultScreen.this.roundOutcome != draw) {
                if (RoundResultScreen.this.playerWon) {
                    // Flipping playerTurn here changes which DebugFlags score is read below and
                    // which label refreshScoreLabels updates.
                    RoundResultScreen.this.playerTurn = !RoundResultScreen.this.playerTurn;
                }

                RoundResultScreen.this.difference = Math.abs(opponentScore - playerScore);
                // The integer part of roundScore plus the absolute deadwood gap gives totalPoints.
                RoundResultScreen.this.roundScore = RoundResultScreen.this.playerTurn ? DebugFlags.playerScore : DebugFlags.enemyScore;
                RoundResultScreen.this.totalPoints = (int) RoundResultScreen.this.roundScore + RoundResultScreen.this.difference;
                // Ordinal 0 gives 25 "for Undercut" only when playerWon is true, ordinal 1 gives
                // 25 "for Gin", and ordinal 2 gives 31 "for Big Gin". Other ordinals keep the
                // values from reset(), which are 0 and "".
                switch (RoundResultScreen.this.roundOutcome.ordinal()) {
                    case 0 -> {
                        if (RoundResultScreen.this.playerWon) {
                            RoundResultScreen.this.bonusPoints = 25;
                            RoundResultScreen.this.handLabel = "for Undercut";
                        }
                    }
                    case 1 -> {
                        RoundResultScreen.this.bonusPoints = 25;
                        RoundResultScreen.this.handLabel = "for Gin";
                    }
                    case 2 -> {
                        RoundResultScreen.this.bonusPoints = 31;
                        RoundResultScreen.this.handLabel = "for Big Gin";
                    }
                }

                // When the total including the bonus reaches savedWinScore, the Next Round button
                // is hidden and its child entry is removed from the panel. The child whose name
                // equals the button id is removed; if none matches, an IllegalArgumentException is
                // thrown. The while(true) body runs once: it scans, removes, checks and breaks.
                if (RoundResultScreen.this.totalPoints + RoundResultScreen.this.bonusPoints >= DebugFlags.savedWinScore) {
                    RoundResultScreen.this.nextRoundButton.setVisible(false);
                    ActorGroup table = RoundResultScreen.this.table;
                    String key = RoundResultScreen.this.nextRoundButton.id;

                    boolean found = false;
                    int i = 0;

                    while(true) {
                        if (i < table.children.size) {
                            if (!((Container)table.children.get(i)).getName().equals(key)) {
                                ++i;
                                continue;
                            }

                            found = true;
                            table.children.removeIndex(i);
                        }

                        if (!found) {
                            throw new IllegalArgumentException("No such element in table");
                        }

                        // The main menu child then gets resize((W − buttonWidth) / 2, 5% H + 65)
                        // and is disabled; with W = 1400 and a button 539 wide, the first value is
                        // 430.5.
                        RoundResultScreen.this.table.findChild(RoundResultScreen.this.mainMenuButton.id).resize((RoundResultScreen.this.table.bounds.width - RoundResultScreen.this.mainMenuButton.getWidth()) * 0.5f, RoundResultScreen.this.table.bounds.height * 0.05f + 65f);
                        RoundResultScreen.this.table.findChild(RoundResultScreen.this.mainMenuButton.id).setEnabled(false);
                        break;
                    }
                }
            }

            // Touch is disabled on both buttons here in every outcome.
            RoundResultScreen.this.mainMenuButton.setTouchable(disabled);
            RoundResultScreen.this.nextRoundButton.setTouchable(disabled);

            RoundResultScreen.this.yourDeadwoodLabel.setText(String.format(Locale.ENGLISH,"Your Deadwood : %d", opponentScore));
            RoundResultScreen.this.enemyDeadwoodLabel.setText(String.format(Locale.ENGLISH,"Enemy Deadwood : %d", playerScore));
            // Difference and bonus start at 0 here; refreshScoreLabels later writes
            // displayedDifference into the difference label.
            RoundResultScreen.this.differenceLabel.setText(String.format(Locale.ENGLISH,"Difference : %d", 0));
            RoundResultScreen.this.bonusLabel.setText(String.format(Locale.ENGLISH,"Bonus : %d %s", 0, ""));
            // Both scores are shown truncated to int from DebugFlags, before any count animation.
            RoundResultScreen.this.yourScoreLabel.setText(String.format(Locale.ENGLISH,"Your Score : %d", (int)DebugFlags.playerScore));
            RoundResultScreen.this.enemyScoreLabel.setText(String.format(Locale.ENGLISH,"Enemy Score : %d", (int)DebugFlags.enemyScore));

            // The target centres the panel horizontally within 4000 and vertically within HEIGHT,
            // using the same distance / 0.5 pattern as the other tweens.
            PositionedTile m = new PositionedTile<>(RoundResultScreen.this.table,
                    (4000f - RoundResultScreen.this.table.bounds.width) * 0.5f,
                    (Config.HEIGHT - RoundResultScreen.this.table.bounds.height) * 0.5f,
                    Geometry.distance(RoundResultScreen.this.table.bounds.x,  RoundResultScreen.this.table.bounds.y,
                            (4000f - RoundResultScreen.this.table.bounds.width) * 0.5f, (Config.HEIGHT - RoundResultScreen.this.table.bounds.height) * 0.5f ) / 0.5F   );

            MovableManager.instance.movables.put(m.getName(), m);

            return true;
        }
    }

    /**
     * A nested sequence of DrawPhaseStep, ScrollStep, a 0.5 timer and BonusStep, each given this
     * animator and the screen. The outer timeline moves past this step according to the nested
     * sequence's result.
     */
    public class ScoreCountAnimator implements Matcher {

        /**
         * speed, progress and displayedDifference are not written in this class;
         * refreshScoreLabels reads displayedDifference.
         */
        public float speed;
        public float progress;
        public float displayedDifference;
        public SequenceCommand<Float> sequence;
        public final RoundResultScreen screen = RoundResultScreen.this;

        public ScoreCountAnimator() {
            Array steps = new Array<>(new Matcher[]{
                    new DrawPhaseStep(this, RoundResultScreen.this),
                    new ScrollStep(this, RoundResultScreen.this),
                    new TimedCommand(0.5F),
                    new BonusStep(this, RoundResultScreen.this)
            });
            this.sequence = new SequenceCommand<>(steps);
        }

        /**
         * Writes displayedDifference, truncated, into the difference label. Unless the round is a
         * draw, it also writes roundScore into the score label of the side that playerTurn
         * selects. It ends with table.syncChildren().
         */
        public static void refreshScoreLabels(RoundResultScreen.ScoreCountAnimator self) {
            self.outer().differenceLabel.setText(String.format(Locale.ENGLISH,"Difference : %d", (int)self.displayedDifference));
            RoundResultScreen screen = self.outer();
            if (screen.roundOutcome != EndResult.DRAW) {
                TextLabel target;
                String text;
                if (screen.playerTurn) {
                    target = screen.yourScoreLabel;
                    text = String.format(Locale.ENGLISH,"Your Score : %d", (int)screen.roundScore);
                } else {
                    target = screen.enemyScoreLabel;
                    text = String.format(Locale.ENGLISH,"Enemy Score : %d", (int)screen.roundScore);
                }

                target.setText(text);
            }

            self.outer().table.syncChildren();
        }

        @Override
        public boolean matches(Object delta) {
            // The cast requires delta to be a Float, as the float passed in through update()
            // becomes when boxed.
            return this.sequence.matches((Float) delta);
        }

        private RoundResultScreen outer() {
            return RoundResultScreen.this;
        }
    }

    /**
     * The last timeline step: it schedules "state-changed" with stateType and a delay of 0.0, and
     * returns true.
     */
    public class StateChangeListener implements Matcher {

        @Override
        public boolean matches(Object delta) {
            EventScheduler.instance.schedule("state-changed", RoundResultScreen.this.stateType , 0.0F);
            return true;
        }
    }
}
