/*
 * Runs the human player's turn on the board: it turns touch input into drawing from the two piles,
 * dragging and reordering hand cards, and discarding. It also slides hint labels and the knock,
 * gin and big-gin buttons in and out. Input is handled only while the panel is enabled, and the
 * panel is switched on and off by callbacks that reset registers with EventScheduler under the
 * keys CARD_KEY and MOVABLE_KEY. Those callbacks react when movable animations start or drain, and
 * when a card reaches the hand or the discard pile. A discard then either sets pendingEnd, which
 * leads to the play state, or causes one of the buttons to appear, whose listener calls endGame.
 */
package app.board.action;

import com.badlogic.gdx.utils.TimeUtils;

import com.badlogic.gdx.Gdx;

import c.c.a.actor.event.Callback;
import game.table.HandView;
import game.table.TableView;
import game.card.CardView;
import app.ui.label.TextLabel;
import app.core.manager.EventScheduler;
import app.core.manager.IdGenerator;
import app.core.manager.MovableManager;
import app.core.manager.SoundAssets;
import app.ui.pile.CardPile;
import app.ui.tile.PositionedTile;
import app.ui.tile.ScaledTile;
import app.ui.widget.TextButtonWidget;
import app.game.AssetStore;
import matching.TextMeasureCache;
import ordering.SortOrders;
import pairing.PairPicker;
import app.util.CardFactory;
import app.util.Config;
import app.util.DebugFlags;
import app.util.Geometry;
import app.util.type.ActionType;
import app.util.type.EndResult;
import com.badlogic.gdx.Input;
import engine.Engine;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class TurnPanel extends BoardScreen
{
    /**
     * Generated once when the class loads and used as the owner key for every callback the panel
     * registers or queues in EventScheduler.
     */
    public static final String CARD_KEY = IdGenerator.instance.nextId();
    public static final String MOVABLE_KEY = IdGenerator.instance.nextId();

    /**
     * When true, the player may draw from a pile, the end-of-round buttons are evaluated, and the
     * base board is rendered.
     */
    public boolean canKnock;
    /**
     * Touch state from the previous frame; update compares it with the current state to detect
     * press and release edges.
     */
    public boolean wasTurnActive;

    /**
     * The card drawn from a pile this turn, or null before the draw.
     */
    public CardView pickedCard;
    /**
     * The card currently following the pointer, or null when nothing is dragged.
     */
    public CardView heldCard;
    /**
     * At most one of the three end buttons is shown; this refers to it, or is null.
     */
    public TextButtonWidget activeButton;
    /**
     * Milliseconds at the moment of the pick. Releases within 150 ms count as taps, and drops need
     * more than 100 ms.
     */
    public long pickTime;

    public PairPicker meldChecker;

    /**
     * Seconds the warning label has stayed fully visible, reset when it starts hiding.
     */
    public float elapsed;

    /**
     * Set when the drawn card came from the discard pile's area; such a card cannot be discarded
     * straight back.
     */
    public boolean takenFromDiscard;
    /**
     * Set once a card has been discarded; the next enable switches the board to PlayState.
     */
    public boolean pendingEnd;
    /**
     * Set by placeHeldCard and cleared by setEnabled, which then reports the card as reaching the
     * hand.
     */
    public boolean cardPlaced;
    /**
     * Guards the movables-emptied callback so the hand arrival is reported once per drain.
     */
    public boolean emptied;
    public boolean enabled;

    /* Components */

    public TextButtonWidget knockButton, ginButton, bigGinButton;
    public TextLabel drawLabel, discardLabel, topCardLabel;

    public TurnPanel(TableView board, Stage stage)
    {
        super(board);

        final Skin skin = Engine.loadSkin("ui/square_text_button/button", AssetStore.INSTANCE.font3);

        BitmapFont font = AssetStore.INSTANCE.font3;
        TextMeasureCache measureCache = new TextMeasureCache(font);

        knockButton = new TextButtonWidget("Knock\nwith 0!", skin);
        ginButton = new TextButtonWidget("Gin!", skin);
        bigGinButton = new TextButtonWidget("Big\nGin!", skin);

        drawLabel = new TextLabel("Draw a card", font, measureCache);
        discardLabel = new TextLabel("Discard a card", font, measureCache);
        topCardLabel = new TextLabel("Top card can't be returned back", font, measureCache);

        // The knock button is wider than the other two (height/3.5 against height/4.5) to fit its
        // two-line count text.
        knockButton.setSize(Config.HEIGHT / 3.5f, Config.HEIGHT / 4.5f);
        ginButton.setSize(Config.HEIGHT / 4.5f, Config.HEIGHT / 4.5f);
        bigGinButton.setSize(Config.HEIGHT / 4.5f, Config.HEIGHT / 4.5f);

        // All three buttons start at the same x, one and a half knock-button widths left of the
        // origin, so they are off view until moveButton slides them in.
        knockButton.setPosition(-knockButton.getWidth() * 1.5f, board.enemyArea.bounds.y - (Config.cardHeight - knockButton.getHeight()) * 0.25f);
        ginButton.setPosition(-knockButton.getWidth() * 1.5f, board.enemyArea.bounds.y - (Config.cardHeight - ginButton.getHeight()) * 0.25f);
        bigGinButton.setPosition(-knockButton.getWidth() * 1.5f, board.enemyArea.bounds.y - (Config.cardHeight - bigGinButton.getHeight()) * 0.25f);

        // Labels are centred across a span of 4000 units; the card-reached callback compares
        // drawLabel.x against the same bound.
        drawLabel.x = (4000f - drawLabel.width) * 0.5f;
        drawLabel.y = Config.margin + Config.cardHeight + drawLabel.height * 2f;

        discardLabel.x = (4000f - discardLabel.width) * 0.5f;
        discardLabel.y = Config.margin + Config.cardHeight + discardLabel.height * 2f;

        topCardLabel.x = (4000f - topCardLabel.width) * 0.5f;
        topCardLabel.y = board.enemyArea.bounds.y + board.enemyArea.bounds.height + topCardLabel.height * 1.5f;

        // Labels start fully transparent; render skips any label whose alpha is 0.
        drawLabel.tint.a = 0;
        discardLabel.tint.a = 0;

        topCardLabel.tint.a = 0;
        topCardLabel.setTint(Color.SCARLET);

        knockButton.addListener(new KnockListener(this));
        ginButton.addListener(new GinListener(this));
        bigGinButton.addListener(new BigGinListener(this));

        stage.addActor(knockButton);
        stage.addActor(ginButton);
        stage.addActor(bigGinButton);

        // Clears the turn state and registers the event callbacks, so the panel is usable as soon
        // as it is built.
        reset();
    }

    /**
     * Used by all three button listeners. It hides the pressed button and both hints, reports the
     * result at once and moves to RoundResultScreen 0.4 seconds later. It then passes the panel's
     * keys to queueKey for the three events that reset registered.
     */
    public static void endGame(TurnPanel turn, EndResult result, TextButtonWidget button)
    {
        button.setTouchable(Touchable.disabled);
        turn.moveButton(button, false);

        turn.slideLabel(turn.drawLabel, false);
        turn.slideLabel(turn.discardLabel, false);

        EventScheduler.instance.schedule("game-end", new Object[]{Boolean.TRUE, result}, 0f);
        EventScheduler.instance.schedule("state-changed", RoundResultScreen.class, 0.4f);

        EventScheduler.instance.queueKey("movables-emptied", MOVABLE_KEY);
        EventScheduler.instance.queueKey("movable-added", MOVABLE_KEY);
        EventScheduler.instance.queueKey("card-reached", CARD_KEY);
    }

    /**
     * Converts the current pointer position from screen to world coordinates. It writes into the
     * shared CardFactory.tmpVector, which unproject modifies and returns, so each call overwrites
     * the vector returned by the previous one.
     */
    public final Vector3 mouseToWorld()
    {
        Camera camera = AssetStore.INSTANCE.camera;
        Input input = Gdx.input;

        Vector3 tmp = CardFactory.tmpVector;
        tmp.x = input.getX();
        tmp.y = input.getY();
        tmp.z = 0f;

        return camera.unproject(tmp);
    }

    /**
     * Slides a button in to half its width from the left edge, or out to one and a half widths
     * left of it, keeping its y. The speed makes every slide last 0.5 seconds whatever its length:
     * from x = -150 to 50 the distance is 200 and the speed 400.
     */
    public final void moveButton(TextButtonWidget button, boolean appearing)
    {
        float targetX;
        float targetY = button.getY();

        if (appearing)
        {
            button.setTouchable(Touchable.enabled);
            targetX = button.getWidth() * 0.5f;
        }
        else
        {
            button.setTouchable(Touchable.disabled);
            targetX = -button.getWidth() * 1.5f;
        }

        float distance = Geometry.distance(button.getX(), button.getY(), targetX, targetY);
        float speed = distance / 0.5f;

        PositionedTile buttonTile = new PositionedTile<>(button, targetX, targetY, speed);
        // Registering the tile and then announcing movable-added triggers the panel's own
        // callback, which clears emptied and sets enabled to !canKnock.
        MovableManager.instance.movables.put(buttonTile.getName(), buttonTile);

        EventScheduler.instance.schedule("movable-added", Boolean.TRUE, 0f);
    }

    /**
     * Adds a ScaledTile that takes the label's alpha to 1 or 0; the third argument is 1 / 0.25 = 4
     * when appearing and 1 / -0.25 = -4 when hiding.
     */
    public final void slideLabel(TextLabel label, boolean appearing)
    {
        float direction = appearing ? 1f : -1f;

        float targetAlpha = appearing ? 1f : 0f;
        float speed = 1f / (direction * 0.25f);

        ScaledTile tile = new ScaledTile<>(label, targetAlpha, speed);
        MovableManager.instance.movables.put(tile.getName(), tile);
    }

    /**
     * Puts heldCard back into the hand based on where it was released, then re-lays out the hand
     * and marks the card as placed. It assumes heldCard is non-null and the hand has at least one
     * card.
     */
    public final void placeHeldCard()
    {
        float cardX = heldCard.getX();
        HandView hand = board.handView;

        // A release within 150 ms of picking the drawn card counts as a tap, so the card is
        // animated into the hand instead of being positioned by x.
        if (pickedCard != null && pickedCard.equals(heldCard) && TimeUtils.timeSinceMillis(pickTime) <= 150)
        {
            Engine.moveCard(board, heldCard, ActionType.PLAYER_HAND, false);
        }
        else if (cardX > hand.cards.peek().getX())
        {
            hand.removeCard(heldCard);
            hand.cards.add(heldCard);
        }
        else if (cardX < hand.cards.first().getX())
        {
            hand.removeCard(heldCard);
            hand.cards.insert(0, heldCard);
        }
        else
        {
            boolean addSucceeded = false;
            int i;

            // Scans neighbouring pairs, skipping over heldCard itself. For example, with [H, A, B,
            // C] at x 10, 20, 30 and H released at x 25, the match is at i = 2, H is removed from
            // index 0, and it is inserted at 2, giving [A, B, H, C].
            for (i = 0; i < hand.cards.size - 1; i++)
            {
                CardView currCard = hand.getCard(i);
                CardView nextCard = hand.getCard(i + 1);

                /* If currCard is heldCard, use the previous card instead */
                CardView leftCard = currCard == heldCard ? (i == 0 ? currCard : hand.getCard(i - 1)) : currCard;

                /* If nextCard is heldCard, use the card after it instead */
                CardView rightCard = nextCard == heldCard ? (i < (hand.cards.size - 2) ? hand.getCard(i + 2) : nextCard) : nextCard;

                /* If cardX is between 2 existing cards */
                if (cardX >= leftCard.getX() && cardX <= rightCard.getX())
                {
                    int prevIndex = hand.cards.indexOf(heldCard, false);
                    hand.removeCard(heldCard);

                    /* Removing the card from an earlier index shifts
                     * the following cards down by one */
                    if (i >= prevIndex && prevIndex != -1)
                    {
                        hand.cards.insert(i, heldCard);
                    }
                    else
                    {
                        hand.cards.insert(i + 1, heldCard);
                    }

                    addSucceeded = true;
                    break;
                }
            }

            // Reached only when no pair of neighbours encloses cardX.
            if (!addSucceeded)
            {
                throw new IllegalStateException("Something went wrong. No appropriate place in hand found");
            }
        }

        hand.update(false);
        hand.deal(true, false);

        /* Only play the sound if the card is already in the hand */
        boolean canPlay = hand.cards.contains(heldCard, false);

        if (canPlay)
        {
            SoundAssets.instance.play("sounds/card_place.ogg");
        }

        heldCard = null;
        // setEnabled(true) consumes this flag and schedules card-reached for the hand.
        cardPlaced = true;
    }

    /**
     * Turning the panel on first reports any card placed while it was off, then finishes the turn
     * if a discard is pending. Turning it off re-lays out the hand so that no dragged card is left
     * out of place.
     */
    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;

        if (enabled)
        {
            if (cardPlaced)
            {
                cardPlaced = false;
                EventScheduler.instance.schedule("card-reached", ActionType.PLAYER_HAND, 0f);
            }

            if (pendingEnd)
            {
                EventScheduler.instance.schedule("state-changed", PlayState.class, 0f);
                // Both the scheduled event and the direct state change are issued.
                Engine.changeState(board, PlayState.class);

                slideLabel(drawLabel, false);
                slideLabel(discardLabel, false);
            }
        }
        else
        {
            HandView hand = board.handView;

            hand.update(false);
            hand.deal(true, false);
        }
    }

    /**
     * While the player may act, the panel is enabled only when no movable tiles, pinned or not,
     * remain and the hand is not dirty. Otherwise it is enabled at once. The draw hint then
     * appears or hides, and the discard hint always hides.
     */
    public void setCanKnock(boolean canKnock)
    {
        this.canKnock = canKnock;

        boolean enable = true;

        if (canKnock)
        {
            MovableManager manager = MovableManager.instance;
            boolean movablesEmpty = manager.movables.isEmpty() && manager.pinnedMovables.isEmpty();

            enable = movablesEmpty && !board.handView.dirty;
        }

        setEnabled(enable);

        if (this.canKnock)
        {
            queueSlide(drawLabel, true, 1f);
        }
        else
        {
            slideLabel(drawLabel, false);
        }

        slideLabel(discardLabel, false);
    }

    /**
     * Like slideLabel, but the third ScaledTile argument is the given delay, and the tile is not
     * announced as a movable.
     */
    public final void queueSlide(TextLabel label, boolean in, float delay)
    {
        float tintX = in ? 1f : 0f;

        ScaledTile tile = new ScaledTile<>(label, tintX, delay);
        MovableManager.instance.movables.put(tile.getName(), tile);
    }

    /**
     * Restores the turn state for a new round with a fresh meld checker and registers the three
     * event callbacks under the panel's keys.
     */
    @Override
    public void reset()
    {
        this.meldChecker = new PairPicker(new SortOrders());

        this.heldCard = null;
        this.pickedCard = null;
        this.activeButton = null;

        this.pickTime = 0;

        this.elapsed = 0;

        this.cardPlaced = false;
        this.takenFromDiscard = false;
        this.enabled = false;
        this.pendingEnd = false;
        this.emptied = false;

        this.wasTurnActive = false;

        // When all movables finish, the hand arrival is reported once (guarded by emptied), and
        // the panel is enabled on every drain.
        EventScheduler.instance.register("movables-emptied", MOVABLE_KEY, new Callback()
        {
            @Override
            public void accept(Object value)
            {
                if (!emptied)
                {
                    emptied = true;
                    EventScheduler.instance.schedule("card-reached", ActionType.PLAYER_HAND, 0f);
                }

                setEnabled(true);
            }
        });

        // Any new movable resets the drain guard; while the player may act, input stays off until
        // the animations end.
        EventScheduler.instance.register("movable-added", MOVABLE_KEY, new Callback()
        {
            @Override
            public void accept(Object value)
            {
                emptied = false;
                setEnabled(!canKnock);
            }
        });

        // Runs whenever a card lands. After a draw it decides which end button to show, then swaps
        // the draw hint for the discard hint.
        EventScheduler.instance.register("card-reached", CARD_KEY, new Callback()
        {
            @Override
            public void accept(Object value)
            {
                ActionType action = (ActionType) value;

                // Buttons are evaluated only after a card was drawn, and once a discard is pending
                // only for arrivals on the discard pile.
                if (canKnock && pickedCard != null && (!pendingEnd || action == ActionType.DISCARD_PILE))
                {
                    /* Dispatch on the ordinal of the action type */
                    switch (action.ordinal())
                    {
                        // Ordinal 1 retracts whatever button is showing.
                        case 1:
                        {
                            if (activeButton != null)
                            {
                                moveButton(activeButton, false);
                                activeButton = null;
                            }

                            break;
                        }
                        // Ordinal 2 shows big gin when the hand's discard collection is empty, gin
                        // when the meld checker reports the hand blocked, otherwise knock if a
                        // partner card is found. Each switch hides the previous button, and the
                        // same button is not slid in twice.
                        case 2:
                        {
                            HandView hand = board.handView;

                            if (hand.discard.isEmpty())
                            {
                                if (activeButton != bigGinButton)
                                {
                                    if (activeButton != null)
                                    {
                                        moveButton(activeButton, false);
                                    }

                                    activeButton = bigGinButton;
                                    moveButton(activeButton, true);
                                }
                            }
                            else if (meldChecker.isBlocked(hand, takenFromDiscard ? pickedCard : null))
                            {
                                if (activeButton != ginButton)
                                {
                                    if (activeButton != null)
                                    {
                                        moveButton(activeButton, false);
                                    }

                                    activeButton = ginButton;
                                    moveButton(activeButton, true);
                                }
                            }
                            else
                            {
                                // With fewer than two cards in the discard collection no partner
                                // is sought, so the shown button is retracted.
                                CardView targetMeld = hand.discard.size < 2 ? null : meldChecker.pickPartner(
                                        hand, takenFromDiscard ? pickedCard : null, DebugFlags.savedKnockThreshold);

                                if (targetMeld != null)
                                {
                                    // Sums the ranks of the discard collection except the chosen
                                    // card; ranks 3, 2 and 5 with the 5 chosen give "Knock with
                                    // 5!".
                                    int knockDiff = 0;

                                    for (CardView card : hand.discard)
                                    {
                                        if (card == targetMeld)
                                        {
                                            continue;
                                        }

                                        knockDiff += card.rank.value;
                                    }

                                    knockButton.setText("Knock\nwith " + knockDiff + "!");

                                    if (activeButton != knockButton)
                                    {
                                        if (activeButton != null)
                                        {
                                            moveButton(activeButton, false);
                                        }

                                        activeButton = knockButton;
                                        moveButton(activeButton, true);
                                    }
                                }
                                else
                                {
                                    if (activeButton != null)
                                    {
                                        moveButton(activeButton, false);
                                        activeButton = null;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }

                // Once a card was drawn and this arrival is not the discard-pile card going back
                // to its pile, the draw hint hides and the discard hint shows unless a discard is
                // already pending.
                if (pickedCard != null && (action != ActionType.DISCARD_PILE || !takenFromDiscard))
                {
                    if (drawLabel.x < 4000f)
                    {
                        slideLabel(drawLabel, false);
                        slideLabel(discardLabel, !pendingEnd);
                    }
                }
            }
        });
    }

    /**
     * Runs each frame while enabled: it times out the warning label, then treats touch as drag,
     * press or release by comparing with the previous frame.
     */
    @Override
    public void update(float delta)
    {
        if (!enabled)
        {
            return;
        }

        // elapsed grows only while the warning is at full alpha, because of the short-circuit;
        // after 0.75 seconds the label slides out.
        if (topCardLabel.tint.a == 1f && (elapsed += delta) > 0.75f)
        {
            slideLabel(topCardLabel, false);
            elapsed = 0;
        }

        final Input input = Gdx.input;

        boolean isTurnActive = input.isTouched();

        // A card being dragged is centred on the pointer.
        if (heldCard != null && isTurnActive)
        {
            /* Update position */
            Vector3 mouseWorld = mouseToWorld();
            heldCard.setPosition(mouseWorld.x - Config.cardWidth * 0.5f, mouseWorld.y - Config.cardHeight * 0.5f);
        }
        else if (isTurnActive && !wasTurnActive)
        {
            /* Pick a card */
            if (canKnock && pickedCard == null)
            {
                boolean pickedPile = false;

                Vector3 mouseWorld = mouseToWorld();

                CardPile playerArea = board.playerArea;
                CardPile enemyArea = board.enemyArea;

                if (!playerArea.isEmpty() && playerArea.bounds.contains(mouseWorld.x, mouseWorld.y))
                {
                    pickedCard = playerArea.pop();
                }
                else if (!enemyArea.isEmpty() && enemyArea.bounds.contains(mouseWorld.x, mouseWorld.y))
                {
                    pickedCard = enemyArea.pop();
                    takenFromDiscard = true;
                }

                if (pickedCard != null)
                {
                    SoundAssets.instance.play("sounds/card_draw.ogg");
                    pickedCard.setFaceUp(true);

                    heldCard = pickedCard;
                    pickedPile = true;

                    pickTime = System.currentTimeMillis();
                }

                // A pile draw consumes the press, so the hand hit test below is skipped for this
                // frame.
                if (pickedPile)
                {
                    wasTurnActive = isTurnActive;
                    return;
                }
            }

            Vector3 mouseWorld = mouseToWorld();
            HandView hand = board.handView;

            // Hand cards are tested from the end of the list, so where sprites overlap the later
            // card is picked.
            for (int i = hand.cards.size - 1; i >= 0; i--)
            {
                CardView card = hand.getCard(i);
                Rectangle spriteBounds = card.faceSprite.getBoundingRectangle();

                if (spriteBounds.contains(mouseWorld.x, mouseWorld.y))
                {
                    SoundAssets.instance.play("sounds/card_draw.ogg");

                    heldCard = card;
                    pickTime = System.currentTimeMillis();

                    break;
                }
            }
        }
        else if (!isTurnActive && wasTurnActive && heldCard != null)
        {
            // The drawn card has been released without yet being in the hand.
            if (pickedCard != null && pickedCard.equals(heldCard) && !board.handView.cards.contains(heldCard, false))
            {
                /* The drawn card is discarded if it was released closer
                 * to the discard pile than to any card in the hand */
                float cardX = heldCard.getX();
                float cardY = heldCard.getY();
                // With an empty hand, closest stays at Float.MAX_VALUE, so any release after 150
                // ms discards.
                float closest = Float.MAX_VALUE;

                for (CardView card : board.handView.cards)
                {
                    float distance = Geometry.distance(cardX, cardY, card.getX(), card.getY());

                    if (distance < closest)
                    {
                        closest = distance;
                    }
                }

                Rectangle pileBounds = board.enemyArea.bounds;

                if (Geometry.distance(cardX, cardY, pileBounds.x, pileBounds.y) < closest && TimeUtils.timeSinceMillis(pickTime) > 150)
                {
                    Engine.moveCard(board, heldCard, ActionType.DISCARD_PILE, false);

                    // A card drawn from the stock ends the turn on discard; a card taken from the
                    // discard pile and put back clears pickedCard so the player can draw again.
                    pendingEnd = !takenFromDiscard;
                    pickedCard = pendingEnd ? pickedCard : null;

                    takenFromDiscard = false;
                    heldCard = null;
                }
                else
                {
                    placeHeldCard();
                }
            }
            else
            {
                /* The card taken from the discard pile can't be put back */
                boolean ignorePlacement = false;

                if (canKnock && takenFromDiscard && heldCard.equals(pickedCard)
                        && board.handView.cards.contains(heldCard, false))
                {
                    // Released below half a card height after more than 100 ms, the card
                    // stays in the hand and the warning shows.
                    if (heldCard.getY() < (Config.margin + Config.cardHeight * 0.5f)
                            && TimeUtils.timeSinceMillis(pickTime) > 100)
                    {
                        ignorePlacement = true;
                    }
                }

                if (ignorePlacement)
                {
                    slideLabel(topCardLabel, true);
                    placeHeldCard();
                }
                else
                {
                    boolean dropped = false;

                    // A card other than the one just taken from the discard pile, released below
                    // margin plus half a card height more than 100 ms after the pick, is
                    // discarded.
                    if (canKnock && pickedCard != null
                            && (!takenFromDiscard || !pickedCard.equals(heldCard))
                            && heldCard.getY() < (Config.margin + Config.cardHeight * 0.5f)
                            && TimeUtils.timeSinceMillis(pickTime) > 100)
                    {
                        dropped = true;
                    }

                    if (!dropped)
                    {
                        placeHeldCard();
                    }
                    else
                    {
                        /* Drop card */
                        HandView hand = board.handView;

                        hand.removeCard(heldCard);
                        hand.update(false);

                        hand.deal(true, false);

                        Engine.moveCard(board, heldCard, ActionType.DISCARD_PILE, false);

                        // Ends the turn; the next setEnabled(true) moves to PlayState.
                        pendingEnd = true;
                        heldCard = null;
                    }
                }
            }
        }

        // Stored on every frame that reaches the end so the next frame can detect edges.
        wasTurnActive = isTurnActive;
    }

    /**
     * Draws the hints, the board only while the player may act, the warning, and finally the held
     * card so it appears over the rest drawn here.
     */
    @Override
    public void render(Batch batch)
    {
        if (drawLabel.tint.a > 0)
        {
            drawLabel.render(batch);
        }

        if (discardLabel.tint.a > 0)
        {
            discardLabel.render(batch);
        }

        if (canKnock)
        {
            super.render(batch);
        }

        if (topCardLabel.tint.a > 0)
        {
            topCardLabel.render(batch);
        }

        if (heldCard != null)
        {
            heldCard.render(batch);
        }
    }
}
