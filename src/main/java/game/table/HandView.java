package game.table;

import app.core.manager.MovableManager;
import app.core.manager.SoundAssets;
import app.ui.meld.Meld;
import app.ui.tile.RotatedTile;
import engine.Engine;
import c.c.a.actor.Renderable;
import c.c.a.actor.movable.Movable;
import app.util.CardFactory;
import app.util.Config;
import app.util.Geometry;
import app.util.type.ActionType;
import chaining.ChainBuilder;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import game.card.CardView;
import steering.GameState;

import java.util.Map;

/** Hand
 * Active and discarded Cards
 */
public class HandView implements Renderable {

    // Game controller
    public final GameState state;

    // Builds the melds that dictate group layout
    public final ChainBuilder layout;

    // This hand is revealed to all
    public boolean revealed;

    // Hand of cards
    public final Array<CardView> cards;

    // Melds found in the hand
    public final Array<Meld> slots;


    // Discarded Cards
    public final Array<CardView> discard;

    // Set while deal animations are running
    public boolean dirty;

    // Total value of discard pile
    public int total;

    /** Hand
     * Generate a viewable hand from data object
     * param controller
     * param cardLayout
     * param isRevealed
     * param data
     * param path
     * param tex
     */
    public HandView(GameState controller, ChainBuilder cardLayout, boolean isRevealed, JsonValue data, String path, Map<String, Texture> tex) {
        state = controller;
        layout = cardLayout;
        revealed = isRevealed;

        // Initialize components
        cards = CardFactory.createCards(data.get("hand"), path, tex, isRevealed);
        // Melds and discard stay empty and total stays 0 until relayout or update runs.
        slots = new Array<>();
        discard = new Array<>();
        dirty = false;

        // Initialize statistics
        total = 0;
    }

    /** Hand
     * Initialize a blank hand
     * param controller
     * param cardLayout
     * param isRevealed
     */
    public HandView(GameState controller, ChainBuilder cardLayout, boolean isRevealed) {
        state = controller;
        layout = cardLayout;
        revealed = isRevealed;

        // Initialize components
        cards = new Array<>();
        slots = new Array<>();
        discard = new Array<>();
        dirty = false;

        total = 0;
    }

    /** getCard
     * Get a card object from the ordered collection
     * param index
     * return
     */
    public CardView getCard(int index) {
        // Throws when the index is outside 0..size-1.
        return cards.get(index);
    }

    /** takeTop
     * Remove and return the last card
     * return
     */
    public CardView takeTop() {
        // Throws on an empty hand.
        return cards.pop();
    }

    /** removeCard
     * Remove the desired card from hand
     * param card
     */
    public void removeCard(CardView card) {
        cards.removeValue(card, false);
    }

    /** returnDiscard
     * Move discarded cards to the end of the active hand
     */
    public void returnDiscard() {
        // Removing first keeps discard cards from appearing twice. Every discard card ends up at
        // the end of the hand, even one that was not in it before.
        cards.removeAll(discard, false);
        cards.addAll(discard);
    }

    /** toData
     * Convert all card data to data object
     * return
     */
    public JsonValue toData() {

        // New data object
        JsonValue data = new JsonValue(JsonValue.ValueType.object);

        // Write array of card data
        JsonValue jsonList = new JsonValue(JsonValue.ValueType.array);
        // Only rank and suit are written; face side, position and meld grouping are not saved.
        for (CardView card : cards) {
            jsonList.addChild(card.toData());
        }

        // Add to parent
        data.addChild("hand", jsonList);

        return data;
    }

    /** deal
     * Magnetize cards on the deck in an arc
     * param isRemote
     * param isEnemy
     */
    public void deal(boolean isRemote, boolean isEnemy) {
        if (isEnemy) {
            SoundAssets.instance.play("sounds/card_sort.ogg");
        }
        // The duration divides the distance to give a speed, so remote deals move three times
        // faster: 0.4 / 0.13333334 = 3.
        float duration = isRemote ? 0.13333334F : 0.4F;
        MovableManager manager = MovableManager.instance;
        int count = cards.size;
        int half = count / 2;

        // Starting point of the arc, centred on x = 2000
        float x = 2000.0F - (half + 0.5F + (count % 2 != 1 ? 0.0F : 0.5F)) * Config.handSpacingX;
        int direction = state.isPlayer ? -1 : 1;
        // The first card sits farthest from handY, on the side set by direction. For five player
        // cards that is handY - 2 * handSpacingY.
        float y = (cards.size % 2 == 0 ? half - 1 : half) * Config.handSpacingY * direction + state.handY;

        for (int i = 0; i < cards.size; i++) {
            CardView card = cards.get(i);

            // Fan the cards out by angle
            float rotation;
            if (state.isPlayer) {
                // Player fan runs from 185° - 10°/n down to 175°, so five cards get 183°, 181°,
                // 179°, 177° and 175°. The enemy fan runs from -5° + 10°/n up to +5°.
                rotation = 3.2288592F - 0.17453294F / cards.size * (i + 1);
            } else {
                rotation = 0.17453294F / cards.size * (i + 1) + -0.08726647F;
            }
            float distance = Geometry.distance(card.getX(), card.getY(), x, y);
            card.setRotation(rotation);

            // Only animate cards that are not already close to their slot
            if (distance > Config.scale * 0.025F) {
                RotatedTile move = new RotatedTile(card, x, y, rotation, distance / duration, 0.0F,
                        state.isPlayer ? ActionType.PLAYER_HAND : ActionType.ENEMY_HAND);
                state.movables.add(move);
                manager.movables.put(move.getName(), move);
            }
            x += Config.handSpacingX;
            // With an even count the two middle cards share handY. Otherwise y steps toward handY
            // up to the middle card and away from it after, which makes the arc.
            if (cards.size % 2 == 0 && i == half - 1) {
                y = state.handY;
            } else {
                boolean flip = i < half ? !state.isPlayer : state.isPlayer;
                y = Config.handSpacingY * (flip ? -1 : 1) + y;
            }
        }

        // Set to false when all animations complete
        dirty = true;
    }

    /**
     * Checks whether all movements started for this hand are complete
     * @return True when all animations are successfully complete
     */
    public boolean isSettled() {
        if (!dirty) {
            return true;
        }
        MovableManager manager = MovableManager.instance;
        boolean moving = false;
        // Checks every entry in state.movables, not only the moves added by deal. Any entry that
        // is not a Movable throws ClassCastException.
        for (Object item : state.movables) {
            Movable movable = (Movable) item;
            if (manager.movables.containsValue(movable)) {
                moving = true;
                break;
            }
        }
        dirty = moving;
        return !dirty;
    }

    /** relayout
     * Align as many Cards on board that will fit
     */
    public final void relayout() {

        // Construct meld matrix
        slots.clear();
        // Melds are built from the current hand order, before it is rewritten below.
        layout.buildChains(cards, slots);

        // Start with every card as discard
        discard.clear();
        discard.addAll(cards);

        // Restage active Cards
        cards.clear();

        // Stage each meld
        for (int c = 0; c < slots.size; c++) {
            Meld meld = slots.get(c);

            // Revise discard
            Array<CardView> cards = meld.cards;
            this.discard.removeAll(cards, false);

            // Restage cards in appropriate groupings[Linear]
            this.cards.addAll(cards);

            // Hide meld cards, or tint them when revealed
            if (!revealed) {
                for (CardView card : cards) {
                    card.setFaceUp(false);
                }
            } else {
                // Meld index c picks the tint, so there must be no more melds than
                // Config.meldTints entries.
                meld.tint = Config.meldTints[c];
                meld.applyTint();
            }
        }

        // Add discard cards
        cards.addAll(discard);
        for (CardView card : discard) {
            card.setSideAndTint(revealed);
        }

        // Update total
        total = Engine.sumValues(discard);
    }

    /** update
     * Update meld layout throughout game interactions
     */
    public void update(boolean isSpawned) {
        if (isSpawned) {
            // The second pass rebuilds the melds from the order the first pass produced.
            relayout();
            relayout();
        } else {

            // Construct meld matrix
            slots.clear();
            layout.buildChains(cards, slots);

            // Start with every card as discard
            discard.clear();
            discard.addAll(cards);

            // Reevaluate player cards
            for (int c = 0; c < slots.size; c++) {
                Meld set = slots.get(c);

                // Revise discard
                Array<CardView> cards = set.cards;
                discard.removeAll(cards, false);

                // Hide meld cards, or tint them when revealed
                if (!revealed) {
                    for (CardView card : cards) {
                        card.setFaceUp(false);
                    }
                } else {
                    set.tint = Config.meldTints[c];
                    set.applyTint();
                }
            }

            // Revise discard visuals
            for (CardView card : discard) {
                card.setSideAndTint(revealed);
            }

            // Revise totals
            total = Engine.sumValues(discard);
        }
    }

    /**
     * Renders all cards associated with this hand
     * @param t Graphics context (Batch)
     */
    @Override
    public void render(Batch t) {
        // Render cards
        for (CardView card : cards) {
            card.render(t);
        }
    }
}
